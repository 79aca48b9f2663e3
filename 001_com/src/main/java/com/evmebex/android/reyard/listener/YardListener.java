package com.evmebex.android.reyard.listener;

/**
 * Told by a yard list when the floating controls of the host should hide (list scrolls down) or
 * show again (list scrolls up or is back at the top).
 */
public interface YardListener {

    void onHide();

    void onShow();
}
