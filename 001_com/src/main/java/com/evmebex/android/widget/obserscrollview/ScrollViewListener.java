package com.evmebex.android.widget.obserscrollview;

import android.widget.ScrollView;

/**
 * Callbacks for a ScrollView's scroll offset changes and for reaching its top or bottom.
 */
public interface ScrollViewListener {
    boolean onScrollTop(ScrollView scrollView);

    boolean onScrollBottom(ScrollView scrollView);

    void onScrollChanged(ScrollView scrollView,
                         int x, int y, int oldx, int oldy);
}
