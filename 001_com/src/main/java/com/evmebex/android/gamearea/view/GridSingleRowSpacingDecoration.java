/*
 * Spreads a fixed spacing across grid columns and adds topSpacing between rows, for both vertical
 * and horizontal grids.
 */
package com.evmebex.android.gamearea.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * <p>Description: 专区允许只有一行情况下的gridview</p>
 */

public class GridSingleRowSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private int topSpacing;
    private boolean vertical;
    public GridSingleRowSpacingDecoration(int spanCount, int spacing, int topSpacing, boolean vertical) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.topSpacing = topSpacing;
        this.vertical = vertical;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        if(vertical){//纵向
            // With spanCount 3 and spacing 30, the columns get left/right offsets of 30/10, 20/20
            // and 10/30; integer division may round down.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                outRect.top = topSpacing;
            }
            outRect.bottom = topSpacing;
        }else{//横向
            // The same example laid out horizontally gives 0/20, 10/10 and 20/0, so the outer
            // edges get no spacing.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Only items after the first spanCount positions get topSpacing, so the first row sits
            // flush with the top.
            if (position >= spanCount) {
                outRect.top = topSpacing;
            }
        }


    }
}
