/*
 * Gives each item spacing on the left, right and bottom, and gives the first layout position
 * spacing on top as well.
 */
package com.evmebex.widgets.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LinearLayoutSpacingItemDecoration extends RecyclerView.ItemDecoration {


    private int spacing;

    public LinearLayoutSpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;

        // Only the first item takes a top offset, so gaps between items equal spacing instead of
        // doubling.
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.top = spacing;
        }else{
            outRect.top = 0;
        }
    }
}
