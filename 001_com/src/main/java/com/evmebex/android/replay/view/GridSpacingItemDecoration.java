/*
 * Sets item offsets for a RecyclerView laid out in columns so the gaps between columns come out
 * even; adapter position 0 gets no offset, and later positions are shifted down by one so the
 * first grid row starts after it.
 */
package com.evmebex.android.replay.view;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration{
    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // A layout manager other than GridLayoutManager counts as a single column, so every item
        // lands in column 0.
        spanCount = layoutManager instanceof GridLayoutManager
                ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
        // position 0 is the header and gets no spacing
        if(pos != 0){
            pos--;
            int column = pos % spanCount;

            if (includeEdge) {

                // With spanCount 3 and spacing 30, columns 0, 1 and 2 get left 30, 20, 10 and
                // right 10, 20, 30, so every gap, both outer edges included, is 30.
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;

                if(pos < spanCount){
                    outRect.top = spacing;
                }
                outRect.bottom = spacing;
            } else {
                // Without edges the same numbers give left 0, 10, 20 and right 20, 10, 0: inner
                // gaps stay 30, the outer edges get none, and only rows after the first get top
                // spacing.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                if(pos >= spanCount){
                    outRect.top = spacing;
                }
            }
        }
    }
}
