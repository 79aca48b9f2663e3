package com.evmebex.android.utils;

import android.content.Context;

import com.evmebex.android.clickaction.selfaction.GameAreaClubSelfAction;

/**
 * Counts clicks in a game's club area (banners, function menus, content modules) through
 * GameAreaClubSelfAction.
 */
public class CameAreaClubSelfActionUtils {

    private static CameAreaClubSelfActionUtils instance;

    public static synchronized CameAreaClubSelfActionUtils getInstance() {
        if (instance == null) {
            instance = new CameAreaClubSelfActionUtils();
        }
        return instance;
    }

    public void recordModule(Context context, String gameId, String module, Object contentId) {
        new GameAreaClubSelfAction(context).trackModule(gameId, module, String.valueOf(contentId));
    }

    public void onEvent(Context context, String gameId, String module, Object contentId) {
        recordModule(context, gameId, module, contentId);
    }

    public void trackBannerClick(Context context, String gameId, Object picId) {
        new GameAreaClubSelfAction(context).trackBanner(gameId, String.valueOf(picId));
    }

    public void trackMenuClick(Context context, String gameId, Object menuId) {
        new GameAreaClubSelfAction(context).trackFunction(gameId, String.valueOf(menuId));
    }
}
