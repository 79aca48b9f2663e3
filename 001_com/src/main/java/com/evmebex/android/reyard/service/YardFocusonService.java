package com.evmebex.android.reyard.service;

import com.evmebex.android.reyard.api.YardApi;

import io.reactivex.Observer;

/**
 * Following a yard from the lists that show yards the user doesn't follow yet.
 */
public class YardFocusonService {

    private static YardFocusonService instance;

    public static synchronized YardFocusonService getInstance() {
        if (instance == null) {
            instance = new YardFocusonService();
        }
        return instance;
    }

    private YardFocusonService() {
    }

    /**
     * state "1" follows, "2" leaves; from names the screen, childYardId (may be empty) the child
     * yard the user was on.
     */
    public void requestFocus(String yardId, String state, String from, String childYardId, Observer<?> observer) {
        YardApi.getInstance().followYard(yardId, state, from, observer);
    }
}
