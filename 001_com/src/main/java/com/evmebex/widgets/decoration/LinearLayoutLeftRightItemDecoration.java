/*
 * Puts spacing to the right of every item and to the left of only the first, so the leading edge,
 * each gap and the trailing edge are all equal.
 */
package com.evmebex.widgets.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LinearLayoutLeftRightItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public LinearLayoutLeftRightItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if(parent.getChildAdapterPosition(view) == 0){
            outRect.left = spacing;
        }
        outRect.right = spacing;
    }
}
