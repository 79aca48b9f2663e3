package com.evmebex.android.share;

/**
 * Hears back from a share started through ShareHelper: shareClick when a target in the share
 * panel is tapped, onShareCallback with the JS parameter of the shared entity once the share
 * went through.
 */
public interface ShareCallback {

    void onShareCallback(String result);

    default void shareClick() {
    }
}
