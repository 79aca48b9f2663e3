package com.evmebex.widgets.obserscrollview;

import android.widget.ScrollView;

/**
 * Told about the scrolling of an ObservableScrollView, and when it reaches its top or bottom.
 */
public interface ScrollListener {

    boolean onTopReached(ScrollView scrollView);

    boolean onBottomReached(ScrollView scrollView);

    void onScrollChanged(ScrollView scrollView, int x, int y, int oldX, int oldY);
}
