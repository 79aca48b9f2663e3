package com.evmebex.android.login.bindgame.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.evmebex.android.login.bindgame.entity.BindGameEntity;
import com.evmebex.android.login.bindgame.entity.RegionEntity;

import java.io.IOException;
import java.util.List;

/**
 * The game data of the registration bind screens, read as the new bind screens read theirs
 * (rebindgames.util.BindUtils): the games by tag and the server lists of games.
 */
public class BindUtils {

    public static <D> boolean isEmpty(List<D> list) {
        return com.evmebex.android.rebindgames.util.BindUtils.isEmpty(list);
    }

    public static String getGameServerFileNameById(int gameId) {
        return com.evmebex.android.rebindgames.util.BindUtils.getGameServerFileNameById(gameId);
    }

    public static String getRealmNameCache(String gameServerId) {
        return com.evmebex.android.rebindgames.util.BindUtils.getRealmNameCache(gameServerId);
    }

    /**
     * The games by tag from the raw file; an empty entity when it can't be read.
     */
    public static BindGameEntity getBindGameFromJsonFile(Context context, String fileName) {
        BindGameEntity entity = null;
        try {
            entity = new Gson().fromJson(com.evmebex.android.rebindgames.util.BindUtils.readRawJsonFile(context, fileName), BindGameEntity.class);
        } catch (IOException | RuntimeException e) {
            // unreadable: no games
        }
        return entity != null ? entity : new BindGameEntity();
    }

    /**
     * The regions of a game's server list file, or null when it can't be read.
     */
    public static List<RegionEntity> getGameServerListJsonArray(Context context, String fileName) {
        try {
            return JSON.parseArray(com.evmebex.android.rebindgames.util.BindUtils.readGameServerJsonFile(context, fileName), RegionEntity.class);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
