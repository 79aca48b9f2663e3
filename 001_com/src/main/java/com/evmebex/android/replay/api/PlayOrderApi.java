package com.evmebex.android.replay.api;

import io.reactivex.Observer;

/**
 * Creates the payment order of a play order placed for a companion package (pay type 128); the
 * order is kept by the play service like the others.
 */
public class PlayOrderApi {

    private static PlayOrderApi instance;

    private PlayOrderApi() {
    }

    public static synchronized PlayOrderApi getInstance() {
        if (instance == null) {
            instance = new PlayOrderApi();
        }
        return instance;
    }

    public void createOrder(String json, Observer observer) {
        PlayApi.getInstance().createOrder(json, observer);
    }
}
