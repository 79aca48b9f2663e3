/*
 * Keeps a per-user set of string keys in a HashMap that CacheManager persists under
 * "right_rot_cache" followed by the user id. getInstance returns one shared instance and reloads
 * the map whenever that id changes. contains checks for a key, and add inserts one and writes the
 * whole map back. All state is static, so every caller shares it.
 */
package unnamed;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.utils.StringUtils;

import java.util.HashMap;

public final class RightCache {

    /**
     * Each key maps to itself, so the map is used as a set. A null map means nothing has been
     * loaded yet.
     */
    private static HashMap<String, String> cache;

    private static RightCache instance;

    /**
     * Storage key last loaded, used to detect a change of user. For example, user id 42 gives
     * "right_rot_cache42".
     */
    private static String cacheKey;

    public static RightCache getInstance() {
        if (instance == null)
            instance = new RightCache();

        // Loads the stored map once per signed-in user. If nothing is stored, cache stays null and
        // contains answers false until add creates it.
        String key = "right_rot_cache" + MyApplication.getInstance().getUserId2();
        if (!key.equals(cacheKey)) {
            cacheKey = key;
            cache = null;
        }
        if (cache == null) {
            final CacheData<?> data = CacheManager.getInstance().getCache(key);
            if (data != null && data.getData() != null)
                cache = (HashMap<String, String>) data.getData();
        }
        return instance;
    }

    public final synchronized boolean contains(String key) {
        // Returns false for a null or empty key, for a map that was never loaded, or for an empty
        // map. Otherwise it returns containsKey.
        return StringUtils.isEmptyOrNull(key) || cache == null ? false : (cache.size() <= 0 ? false : cache.containsKey(key));
    }

    public final synchronized void add(String key) {
        // Loads the stored map first so that the write below keeps entries already saved for this
        // user. It starts empty only when nothing is stored.
        if (cache == null) {
            final CacheData<?> data = CacheManager.getInstance()
                    .getCache("right_rot_cache" + MyApplication.getInstance().getUserId2());
            if (data != null && data.getData() != null)
                cache = (HashMap<String, String>) data.getData();
            if (cache == null)
                cache = new HashMap<String, String>();
        }
        cache.put(key, key);
        // Writes the entire map each time, keyed by the current user.
        CacheManager.getInstance().addCache(
                new CacheData<HashMap<String, String>>("right_rot_cache" + MyApplication.getInstance().getUserId2(), cache));
    }

}
