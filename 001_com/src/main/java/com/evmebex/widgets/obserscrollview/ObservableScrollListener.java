package com.evmebex.widgets.obserscrollview;

import android.widget.ScrollView;

/**
 * Told about the scrolling of a pull-to-zoom scroll view. Reaching the top or the bottom is told
 * under each of the names the screens use; a screen overrides the ones it wants.
 */
public interface ObservableScrollListener {

    void onScrollChanged(ScrollView scrollView, int x, int y, int oldX, int oldY);

    default boolean onScrollTopReached(ScrollView scrollView) {
        return false;
    }

    default boolean onScrollBottomReached(ScrollView scrollView) {
        return false;
    }

    default boolean onScrollToTop(ScrollView scrollView) {
        return false;
    }

    default boolean onScrollTop(ScrollView scrollView) {
        return false;
    }

    default boolean onScrollBottom(ScrollView scrollView) {
        return false;
    }

    /** The view was pulled past its top or bottom. */
    default boolean onOverScroll(ScrollView scrollView) {
        return false;
    }
}
