package com.evmebex.android.replay.presenter;

/**
 * The orders the master took, with the same actions as the user's list; the server allows each
 * action only to the side it belongs to.
 */
public class MasterOrderPresenter extends UserOrderPresenter {

    @Override
    protected String role() {
        return "god";
    }
}
