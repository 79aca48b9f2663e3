package com.evmebex.android.widget.obserscrollview;

import android.widget.ScrollView;

/**
 * Callbacks for a ScrollView's scroll offset changes and for reaching its top or bottom.
 */
public interface ScrollViewListener {
    /**
     * The view reached its top. Screens name this onScrollTop, onScrollTopReached or
     * onScrollToTop; each passes on to the next, so a screen overrides the one it uses.
     */
    default boolean onScrollTop(ScrollView scrollView) {
        return onScrollTopReached(scrollView);
    }

    default boolean onScrollTopReached(ScrollView scrollView) {
        return onScrollToTop(scrollView);
    }

    default boolean onScrollToTop(ScrollView scrollView) {
        return false;
    }

    /**
     * The view reached its bottom; named like the top callbacks.
     */
    default boolean onScrollBottom(ScrollView scrollView) {
        return onScrollBottomReached(scrollView);
    }

    default boolean onScrollBottomReached(ScrollView scrollView) {
        return onScrollToBottom(scrollView);
    }

    default boolean onScrollToBottom(ScrollView scrollView) {
        return false;
    }

    void onScrollChanged(ScrollView scrollView,
                         int x, int y, int oldx, int oldy);
}
