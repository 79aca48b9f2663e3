package com.evmebex.android.greendao.store;

import com.evmebex.android.greendao.DaoUtils;

/**
 * The icon of a game in the role lists, from the bind list section (2) of the synced icon cache.
 */
public class GameInfoStore {

    /** The icon, or null when the cache has none for the game. */
    public static String getGameIconUrl(String gameId) {
        return DaoUtils.getGameIconEntityManager().findGameIconUrl(gameId, 2L);
    }

    /** The icon, or null when the cache has none for the game. */
    public static String getGameIcon(String gameId) {
        return DaoUtils.getGameIconEntityManager().findGameIconUrl(gameId, 2L);
    }
}
