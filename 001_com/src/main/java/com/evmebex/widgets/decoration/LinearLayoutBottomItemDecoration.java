/*
 * Adds bottomSpacing under every item except the last, so the spacing appears only between items.
 */
package com.evmebex.widgets.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LinearLayoutBottomItemDecoration extends RecyclerView.ItemDecoration {

    private int bottomSpacing;
    private boolean hasFooter;

    public LinearLayoutBottomItemDecoration(int bottomSpacing) {
        this.bottomSpacing = bottomSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int index = state.getItemCount();
        // With hasFooter, the last two positions are excluded instead of one. For example, five
        // items without a footer give spacing to positions 0 to 3.
        if (hasFooter) {
            index-=2;
        }else{
            index-=1;
        }
        if (parent.getChildLayoutPosition(view) < index) {
            outRect.bottom = bottomSpacing;
        }
    }

}
