package com.evmebex.android.reyard.listener;

/**
 * The host of a yard list with floating controls (the write button): the list asks it to hide
 * them while scrolling down and to show them again when scrolling up or back at the top.
 */
public interface YardListener {

    void hideWriteButton();

    void showWriteButton();

    default void onHide() {
        hideWriteButton();
    }

    default void onShow() {
        showWriteButton();
    }
}
