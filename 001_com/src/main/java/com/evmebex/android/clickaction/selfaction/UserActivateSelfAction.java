/*
 * Reports the "active_user" count with a1 set to the game ids cached for the current user.
 * putGameIds fills params by calling buildGameIds. buildGameIds reads the current user's roles
 * cache entry and joins the ids from its game list and its liked-game list with "&".
 */
package com.evmebex.android.clickaction.selfaction;

import android.content.Context;

import com.evmebex.base.UserSession;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.parse.entity.base.V2GameInfoEntity;
import com.evmebex.android.core.parse.entity.base.V2GameInfoResult;
import com.evmebex.android.greendao.model.V2GameInfoEntityModel;

import java.util.HashMap;

public class UserActivateSelfAction extends BaseSelfCountAction {

    private final String eventName = "active_user";

    public UserActivateSelfAction(Context context) {
        super(context);
    }


    @Override
    public String getCountKey() {
        return eventName;
    }

    public void putGameIds() {
        params = new HashMap<>();
        params.put("a1", buildGameIds());
    }

    /**
     * Joins the game ids of the cached game list and liked game list of the current user with "&".
     */
    public String buildGameIds() {
        // cached roles list of the current user
        CacheData rolesCache = CacheManager.getInstance().getCache(
                "roles_list_new" + UserSession.getUserId());
        // The cache key is "roles_list_new" followed by the user id. A missing entry leaves result
        // null, and the cast throws ClassCastException if the entry holds another type.
        V2GameInfoResult result = null;
        if (rolesCache != null) {
            result = (V2GameInfoResult) rolesCache.getData();
        }
        String gameIds = "";
        // Either list may be null. If result is null or both lists are null, gameIds stays empty.
        if (result != null && (result.getGameinfo() != null || result.getUser_like_game_list() != null)) {
            StringBuffer buffer = new StringBuffer();
            if (result.getGameinfo() != null) {
                // Game-list ids come first, followed by liked-game ids. An id that appears in both
                // lists is written twice.
                for (V2GameInfoEntityModel entity : result.getGameinfo()) {
                    buffer.append(entity.getGame_id());
                    buffer.append("&");
                }
            }

            if (result.getUser_like_game_list() != null) {
                for (V2GameInfoEntity gameInfoEntity : result.getUser_like_game_list()) {
                    buffer.append(gameInfoEntity.getGame_id());
                    buffer.append("&");
                }
            }
            gameIds = buffer.toString();
        }

        // Every id is followed by "&", so the last character is dropped: ids 3 and 7 give "3&7&"
        // and then "3&7". An empty string is returned unchanged.
        return gameIds.length() > 0 ? gameIds.substring(0, gameIds.length() - 1) : gameIds;
    }
}
