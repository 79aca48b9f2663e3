package com.evmebex.android.video.scroll_utils;

import android.support.v7.widget.RecyclerView;

/**
 * The scroll tracker of a RecyclerView list.
 */
public class ListScrollTracker extends RecyclerScrollHelper implements ScrollTracker {

    public ListScrollTracker(RecyclerView.LayoutManager layoutManager, RecyclerView recyclerView) {
        super(layoutManager, recyclerView);
    }
}
