package com.evmebex.playvideo.listener;

/**
 * Told how following a master went.
 */
public interface FollowCallback {

    void onSuccess();

    void onFailure();
}
