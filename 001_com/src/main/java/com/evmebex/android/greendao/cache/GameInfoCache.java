package com.evmebex.android.greendao.cache;

import com.evmebex.android.greendao.DaoUtils;

/**
 * The icon of a game when roles are chosen, from the bind list section (2) of the synced icon
 * cache.
 */
public class GameInfoCache {

    /** The icon, or null when the cache has none for the game. */
    public static String getGameIconUrl(String gameId) {
        return DaoUtils.getGameIconEntityManager().findGameIconUrl(gameId, 2L);
    }
}
