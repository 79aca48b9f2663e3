package com.evmebex.android.video.scroll_utils;

import android.view.View;

/**
 * What a list's auto-play needs from the list: the row view at an adapter position, and how much
 * of a view is on screen.
 */
public interface ScrollHelper {

    /** The row view at the adapter position, or null when it is not laid out. */
    View findViewByPosition(int position);

    /** The share (0..1) of view's height that is visible. */
    float getVisibleRatio(View view);
}
