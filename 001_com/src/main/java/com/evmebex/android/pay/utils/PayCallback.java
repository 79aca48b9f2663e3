package com.evmebex.android.pay.utils;

import com.evmebex.android.events.replay.EventPlayPushPopup;

/**
 * Callback of the wallet flows: the end of a withdrawal (onSuccess, which completes the caller) and
 * the outcome of a payment started through PayUtils.pay (onSuccess/onFailure with the order id,
 * onCancel). Each screen overrides what it listens to.
 */
public interface PayCallback {

    default void onSuccess() {
        onComplete();
    }

    default void onComplete() {
    }

    default void onSuccess(EventPlayPushPopup popup, String orderId) {
    }

    default void onFailure(EventPlayPushPopup popup, String orderId) {
    }

    default void onCancel() {
    }
}
