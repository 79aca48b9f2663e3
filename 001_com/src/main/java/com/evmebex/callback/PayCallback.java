package com.evmebex.callback;

/**
 * The result of a payment started from a React Native page: 0 paid, anything else not paid.
 * The payment reports onPayResult; unless overridden it hands on to onResult.
 */
public interface PayCallback {

    default void onPayResult(int retCode) {
        onResult(retCode);
    }

    default void onResult(int retCode) {
    }
}
