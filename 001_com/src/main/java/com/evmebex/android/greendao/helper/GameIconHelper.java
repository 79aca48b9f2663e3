package com.evmebex.android.greendao.helper;

import android.content.Context;

import com.evmebex.android.greendao.utils.GameIconUtils;

/**
 * Game icon lookups of the synced icon cache under the names the screens use. Each name reads
 * one icon section (see GameIconUtils): the small icons beside user names come from the friend
 * list section, role marks from the profile query section, role icons from the bind list
 * section and game backgrounds from the activity games section.
 */
public class GameIconHelper {

    /** The small icon of a game beside a user name, or null. */
    public static String getGameIconUrl(Context context, String gameId) {
        return GameIconUtils.findGameIconFriendListUrl(context, gameId);
    }

    /** The small icon of a game beside a group member, or null. */
    public static String getIconPath(Context context, String gameId) {
        return GameIconUtils.findGameIconFriendListUrl(context, gameId);
    }

    /** The mark icon of a role's game on a profile, or null. */
    public static String getGameMarkIcon(Context context, String gameId) {
        return GameIconUtils.findGameIconProfileQuery(context, gameId);
    }

    /** The icon of a game in a role list, or null. */
    public static String getGameIcon(Context context, String gameId) {
        return GameIconUtils.findGameIconBindlistUrl(context, gameId);
    }

    /** The background picture of a game, or null. */
    public static String getGameBackground(Context context, String gameId) {
        return GameIconUtils.findGameIconActivityGamesUrl(context, gameId);
    }

    /** True when the section (1 to 6) has icons stored. */
    public static boolean exists(Long gameType) {
        return GameIconUtils.ifExit(gameType);
    }

    /** Deletes the icons of the section (1 to 6). */
    public static boolean deleteByType(Long gameType) {
        return GameIconUtils.delectGameIcon(gameType);
    }
}
