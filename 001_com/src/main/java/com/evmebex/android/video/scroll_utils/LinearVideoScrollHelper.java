package com.evmebex.android.video.scroll_utils;

import android.support.v7.widget.RecyclerView;

/**
 * The video scroll helper of a RecyclerView with a linear layout.
 */
public class LinearVideoScrollHelper extends RecyclerScrollHelper implements VideoScrollHelper {

    public LinearVideoScrollHelper(RecyclerView.LayoutManager layoutManager, RecyclerView recyclerView) {
        super(layoutManager, recyclerView);
    }
}
