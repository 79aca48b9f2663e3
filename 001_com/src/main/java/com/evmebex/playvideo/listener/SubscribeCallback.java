package com.evmebex.playvideo.listener;

/**
 * Told when following (subscribing to) a master, or leaving it, went through.
 */
public interface SubscribeCallback {

    void onSubscribeSuccess();

    void onUnsubscribeSuccess();
}
