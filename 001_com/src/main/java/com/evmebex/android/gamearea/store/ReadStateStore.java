package com.evmebex.android.gamearea.store;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.gamearea.entity.GameAreaFlowRead;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.base.UserSession;

/**
 * Records which items of the game area the user has read: one GameAreaFlowRead per user, game and
 * item, kept as JSON in a preferences file. Called off the main thread.
 */
public class ReadStateStore {
    private static final String PREFS = "game_area_read_state";

    private ReadStateStore() {
    }

    /**
     * Marks the item with the key (a flow id) of the game as read now.
     */
    public static void saveReadState(String gameId, String key, int itemType) {
        String userId = UserSession.getUserId();
        GameAreaFlowRead read = new GameAreaFlowRead(userId, gameId, key, String.valueOf(itemType));
        read.setIsRead(true);
        read.setReadTime(System.currentTimeMillis());
        AppMaster.getInstance().getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(userId + "_" + gameId + "_" + key, JSON.toJSONString(read)).commit();
    }
}
