package com.evmebex.android.gamearea.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.gamearea.entity.GameAreaEntity;
import com.evmebex.android.gamearea.entity.GameEntity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.base.UserSession;

import java.util.List;

/**
 * The game area's local copy, per user: the games of the game area and the last area loaded for
 * each key (a game id, or a game, tag and child tag). Entries are JSON in a preferences file, so
 * they can be read off the main thread.
 */
public class GameAreaDao {
    private static final String PREFS = "game_area_cache";
    private static final String KEY_GAMES = "games";
    private static final String KEY_AREA = "area_";

    private GameAreaDao() {
    }

    public static List<GameEntity> loadGames() {
        String json = prefs().getString(userKey(KEY_GAMES), null);
        try {
            return json == null ? null : JSON.parseArray(json, GameEntity.class);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void saveGames(List<GameEntity> games) {
        prefs().edit().putString(userKey(KEY_GAMES), games == null ? null : JSON.toJSONString(games)).apply();
    }

    /**
     * The area last saved under the key, or null.
     */
    public static GameAreaEntity loadGameArea(String key) {
        String json = prefs().getString(userKey(KEY_AREA + key), null);
        try {
            return json == null ? null : JSON.parseObject(json, GameAreaEntity.class);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Replaces the area saved under the key; null removes it.
     */
    public static void saveGameArea(GameAreaEntity entity, String key) {
        SharedPreferences.Editor editor = prefs().edit();
        if (entity == null) {
            editor.remove(userKey(KEY_AREA + key));
        } else {
            editor.putString(userKey(KEY_AREA + key), JSON.toJSONString(entity));
        }
        editor.apply();
    }

    private static String userKey(String key) {
        return UserSession.getUserId() + "_" + key;
    }

    private static SharedPreferences prefs() {
        return AppMaster.getInstance().getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
