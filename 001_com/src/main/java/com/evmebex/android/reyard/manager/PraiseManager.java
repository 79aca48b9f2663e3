package com.evmebex.android.reyard.manager;

import com.evmebex.android.reyard.api.YardApi;

import io.reactivex.Observer;

/**
 * Likes on moments and videos shown outside the yard screens (game area, featured list), and
 * putting a moment into a yard.
 */
public class PraiseManager {

    private static PraiseManager instance;

    public static synchronized PraiseManager getInstance() {
        if (instance == null) {
            instance = new PraiseManager();
        }
        return instance;
    }

    private PraiseManager() {
    }

    /**
     * Likes the moment; from names the screen.
     */
    public void praise(String userId, String token, String feedId, String from, Observer<?> observer) {
        YardApi.getInstance().praise(userId, token, feedId, from, observer);
    }

    public void cancelPraise(String userId, String token, String feedId, Observer<?> observer) {
        YardApi.getInstance().cancelPraise(userId, token, feedId, observer);
    }

    /**
     * Moves the moment into the yard (a manager's choice from the featured list).
     */
    public void bindYard(String userId, String feedId, String yardId, Observer<?> observer) {
        YardApi.getInstance().bindFeedToYard(userId, feedId, yardId, observer);
    }
}
