package com.evmebex.turntable;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * How the items of an AutoPollRecyclerView are drawn at their place: applied to each child after
 * every scroll step and layout.
 */
public interface ViewMode {
    void applyToView(View child, RecyclerView parent);
}
