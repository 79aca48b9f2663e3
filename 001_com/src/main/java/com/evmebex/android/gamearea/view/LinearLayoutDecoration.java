/*
 * Adds gaps around the items of a list laid out by a WrapContentLinearLayoutManager, and uses its
 * orientation to pick which sides get which gap.
 */
package com.evmebex.android.gamearea.view;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;

/**
 * <p>Description:专区线性RecycleView间隔</p>
 */

public class LinearLayoutDecoration extends RecyclerView.ItemDecoration {
    private int horizontalSpacing;
    private int verticalSpacing;

    public LinearLayoutDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast throws ClassCastException if the RecyclerView uses any other layout manager.
        WrapContentLinearLayoutManager linearLayoutManager = (WrapContentLinearLayoutManager) parent.getLayoutManager();
        if(linearLayoutManager.getOrientation() ==LinearLayoutManager.VERTICAL){
            // Only the last item gets a bottom offset. Since every item has a top offset, each gap
            // between items equals verticalSpacing, and so do both ends of the list.
            if (parent.getChildAdapterPosition(view) == linearLayoutManager.getItemCount() - 1) {
                outRect.bottom = verticalSpacing;
            }
            outRect.top = verticalSpacing;
            outRect.right = horizontalSpacing;
            outRect.left = horizontalSpacing;
        }else{
            // In the horizontal case, each item's left offset separates it from the one before,
            // and the last item also gets a right offset to close the end.
            if (parent.getChildAdapterPosition(view) == linearLayoutManager.getItemCount() - 1) {
                outRect.right = horizontalSpacing;
            }
            outRect.left = horizontalSpacing;
            outRect.bottom = verticalSpacing;
            outRect.top = verticalSpacing;
        }

    }
}
