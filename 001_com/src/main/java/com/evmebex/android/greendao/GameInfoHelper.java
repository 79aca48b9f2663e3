package com.evmebex.android.greendao;

import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.parse.entity.base.V2GameInfoResult;
import com.evmebex.android.greendao.model.V2GameInfoEntityModel;
import com.evmebex.android.utils.UserInfoUtils;

import java.util.Iterator;

/**
 * The bound roles of a user as the app keeps them: the V2GameInfoResult cached under
 * "roles_list_new" + user id, the key that the role list screens write.
 */
public class GameInfoHelper {

    private static final String ROLES_KEY = "roles_list_new";

    private static GameInfoHelper instance;

    public static synchronized GameInfoHelper getInstance() {
        if (instance == null) {
            instance = new GameInfoHelper();
        }
        return instance;
    }

    /**
     * The cached roles of the user, or null when none are cached.
     */
    public V2GameInfoResult getGameInfoResult(String userId) {
        CacheData cacheData = CacheManager.getInstance().getCache(ROLES_KEY + userId);
        if (cacheData != null && cacheData.getData() instanceof V2GameInfoResult) {
            return (V2GameInfoResult) cacheData.getData();
        }
        return null;
    }

    /**
     * Drops the role with this hero id from the signed-in user's cached roles, after the server
     * has unbound it.
     */
    public void removeGame(String heroId) {
        String userId = UserInfoUtils.getUserId();
        V2GameInfoResult result = getGameInfoResult(userId);
        if (result == null || result.getGameinfo() == null || heroId == null) {
            return;
        }
        Iterator<V2GameInfoEntityModel> iterator = result.getGameinfo().iterator();
        while (iterator.hasNext()) {
            if (heroId.equals(iterator.next().getHero_id())) {
                iterator.remove();
            }
        }
        CacheManager.getInstance().addCache(new CacheData<V2GameInfoResult>(ROLES_KEY + userId, result, -1));
    }
}
