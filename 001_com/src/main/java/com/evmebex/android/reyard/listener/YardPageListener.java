package com.evmebex.android.reyard.listener;

/**
 * The host page of a yard list: whether the outer panel may scroll (the list is at its top) and
 * whether the floating controls should hide or show.
 */
public interface YardPageListener {

    default void enableParentScroll() {
    }

    default void disableParentScroll() {
    }

    default void hide() {
    }

    default void show() {
    }
}
