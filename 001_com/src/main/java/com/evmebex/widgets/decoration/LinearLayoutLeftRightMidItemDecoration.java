/*
 * Spaces the items of a horizontal RecyclerView, with firstLeftSpacing before the first item,
 * middleSpacing between items and lastRightSpacing after the last.
 */
package com.evmebex.widgets.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LinearLayoutLeftRightMidItemDecoration extends RecyclerView.ItemDecoration {


    private int firstLeftSpacing;
    private int middleSpacing;
    private int lastRightSpacing;

    public LinearLayoutLeftRightMidItemDecoration(int firstLeftSpacing, int middleSpacing,
                                                  int lastRightSpacing) {
        this.firstLeftSpacing = firstLeftSpacing;
        this.middleSpacing = middleSpacing;
        this.lastRightSpacing = lastRightSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Positions are compared against the item count from the state of the current layout pass.
        int totalItemCount = state.getItemCount();
        // An empty count falls back to the base class offsets.
        if (totalItemCount <= 0) {
            super.getItemOffsets(outRect, view, parent, state);
        } else if (totalItemCount == 1) {
            outRect.left = firstLeftSpacing;
            outRect.right = lastRightSpacing;
        } else {
            // Only left edges carry gaps, so each gap is middleSpacing once. For example, three
            // items get left offsets firstLeftSpacing, middleSpacing and middleSpacing, and only
            // the third gets a right offset.
            int currentItemPos = parent.getChildAdapterPosition(view);
            if (currentItemPos == 0) {
                outRect.left = firstLeftSpacing;
            } else if (currentItemPos == totalItemCount-1) {
                outRect.left = middleSpacing;
                outRect.right = lastRightSpacing;
            } else {
                outRect.left = middleSpacing;
            }
        }
    }
}
