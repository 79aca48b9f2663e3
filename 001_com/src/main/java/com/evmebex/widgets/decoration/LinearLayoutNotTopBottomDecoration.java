/*
 * Puts spacing above and below each item of a vertical list, except above the first and below the
 * last, so the list ends sit flush with the edges.
 */
package com.evmebex.widgets.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LinearLayoutNotTopBottomDecoration extends RecyclerView.ItemDecoration{

    private int spacing;

    public LinearLayoutNotTopBottomDecoration(int spacing){
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Adjacent items each add spacing, so the gap between two items is 2 * spacing.
        if( parent !=null){
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = 0;
            } else {
                outRect.top = spacing;
            }
            // Needs an adapter to be set, because its item count is read directly.
            if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                outRect.bottom = 0;
            } else {
                outRect.bottom = spacing;
            }
        }
    }
}
