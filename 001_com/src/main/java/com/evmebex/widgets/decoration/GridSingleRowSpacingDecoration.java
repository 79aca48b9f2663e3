/*
 * Spaces the items of a grid RecyclerView, splitting horizontalSpacing between neighbouring
 * columns so that every column ends up the same width. Columns come from the adapter position
 * modulo spanCount, and the first spanCount positions count as the top row.
 */
package com.evmebex.widgets.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSingleRowSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int verticalSpacing;
    private int horizontalSpacing;
    private boolean includeEdge;

    public GridSingleRowSpacingDecoration(int spanCount, int spacing, int horizontalSpacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.verticalSpacing = spacing;
        this.horizontalSpacing = horizontalSpacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount; // item column

        // With edges, the outer sides get the full spacing. With spanCount 3 and spacing 30, the
        // left/right offsets are 30/10, 20/20 and 10/30, so each inner gap sums to 30.
        if (includeEdge) {
            outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount; // horizontalSpacing - column * ((1f / spanCount) * horizontalSpacing)
            outRect.right = (column + 1) * horizontalSpacing / spanCount; // (column + 1) * ((1f / spanCount) * horizontalSpacing)

            if (position < spanCount) { // top edge
                outRect.top = verticalSpacing;
            }
            outRect.bottom = verticalSpacing; // item bottom
        } else {
            if (position >= spanCount) {
                outRect.top = verticalSpacing; // item top
            }
            // Without edges the outer sides get 0, and the same example gives 0/20, 10/10 and
            // 20/0. Integer division can drop a pixel when spacing is not a multiple of spanCount.
            outRect.left = column * horizontalSpacing / spanCount; // column * ((1f / spanCount) * horizontalSpacing)
            outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount; // horizontalSpacing - (column + 1) * ((1f / spanCount) * horizontalSpacing)
        }
    }

}
