/*
 * Keeps CDN results in the shared CacheManager under string keys, through one lazily created
 * instance. Add, read and delete all delegate to CacheManager, and values are wrapped in CacheData
 * on the way in.
 */
package com.evmebex.android.gamearea.cdn;

import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.gamearea.cdn.intf.ICdnCacheManager;

public class CdnCacheManager<T> implements ICdnCacheManager<T> {

    private static CdnCacheManager cdnCacheManager = null;
    private static Object object = new Object();

    private CdnCacheManager() {
    }

    /**
     * The lock is taken only while the instance is still null, and the second check stops two
     * threads that both saw null from each building one.
     */
    public static CdnCacheManager getInstance() {
        if (cdnCacheManager == null) {
            synchronized (object) {
                if (cdnCacheManager == null) {
                    cdnCacheManager = new CdnCacheManager();
                }
            }
        }
        return cdnCacheManager;
    }

    @Override
    public void addCdnCache(String key, T cacheData) {
        CacheManager.getInstance().addCache(new CacheData<T>(key, cacheData));
    }

    @Override
    public T getCdnCache(String key) {
        CacheData cacheData = CacheManager.getInstance().getCache(key);
        // A missing key gives null; otherwise the stored data is cast unchecked to T.
        return cacheData == null ? null : (T) cacheData.getData();
    }

    @Override
    public void removeCdnCache(String key) {
        CacheManager.getInstance().deleteCache(key);
    }
}
