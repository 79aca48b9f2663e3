package com.evmebex.android.reyard.manager;

import com.evmebex.android.reyard.cache.MyFocusYardCache;
import com.evmebex.android.reyard.bean.MyFocusonYardBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The followed yards the game area shows, loaded once per game-area page and dropped by
 * release() when the page goes away.
 */
public final class ReyardManager {

    private static List<MyFocusonYardBean> followed;

    private ReyardManager() {
    }

    /**
     * The yards the user follows (loaded from the cache on first use).
     */
    public static synchronized List<MyFocusonYardBean> getFollowedYards() {
        if (followed == null) {
            followed = new ArrayList<>(MyFocusYardCache.getMyYardList());
        }
        return followed;
    }

    public static synchronized void release() {
        followed = null;
    }
}
