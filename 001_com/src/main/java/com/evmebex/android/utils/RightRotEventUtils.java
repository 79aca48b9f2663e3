package com.evmebex.android.utils;

import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.utils.StringUtils;

import java.util.HashMap;

/**
 * Remembers which events have been recorded for the current user. The set is stored in the cache
 * under "right_rot_cache" plus the user id.
 */
public class RightRotEventUtils {

    private HashMap<String, String> sEventMap;

    private String sCacheKey;

    /**
     * Loads the stored set for the current user. It stays null when nothing was cached yet.
     */
    private RightRotEventUtils() {
        if (sEventMap == null) {
            String key = "right_rot_cache" + UserInfoUtils.getUserId();
            sCacheKey = key;
            CacheData data = CacheManager.getInstance().getCache(key);
            if (data != null) {
                if (data.getData() != null) {
                    sEventMap = (HashMap<String, String>) data.getData();
                }
            }
        }
    }

    private void checkUser() {
        String key = "right_rot_cache" + UserInfoUtils.getUserId();
        if (!key.equals(sCacheKey)) {
            sCacheKey = key;
            sEventMap = null;
            CacheData data = CacheManager.getInstance().getCache(key);
            if (data != null && data.getData() != null) {
                sEventMap = (HashMap<String, String>) data.getData();
            }
        }
    }

    public static final RightRotEventUtils getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    private static class SingleInstanceHolder {
        private static final RightRotEventUtils INSTANCE = new RightRotEventUtils();
    }

    public synchronized boolean containEvent(String event) {
        checkUser();
        // A null or empty event, or no stored set, counts as not contained.
        if (!StringUtils.isEmptyOrNull(event) && sEventMap != null && sEventMap.size() > 0) {
            boolean isContain = sEventMap.containsKey(event);
            return isContain;
        }
        return false;
    }

    public synchronized void addEvent(String event) {
        checkUser();
        // Retries the cache and falls back to an empty map, so put never sees null.
        if (sEventMap == null) {
            String key = "right_rot_cache" + UserInfoUtils.getUserId();
            CacheData data = CacheManager.getInstance().getCache(key);
            if (data != null) {
                if (data.getData() != null) {
                    sEventMap = (HashMap<String, String>) data.getData();
                }
            }
            if (sEventMap == null) {
                sEventMap = new HashMap<String, String>();
            }
        }
        // Only the key matters. Adding the same event again changes nothing but still rewrites the
        // cache.
        sEventMap.put(event, event);
        // The whole map is written back on every add.
        CacheManager.getInstance().addCache(
                new CacheData<HashMap<String, String>>("right_rot_cache"
                        + UserInfoUtils.getUserId(), sEventMap, -1l));
    }
}
