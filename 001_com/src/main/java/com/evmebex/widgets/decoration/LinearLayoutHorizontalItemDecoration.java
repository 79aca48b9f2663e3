/*
 * Spaces the items of a horizontal RecyclerView, with its own padding for the first item's left
 * edge and the last item's right edge.
 */
package com.evmebex.widgets.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LinearLayoutHorizontalItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private int firstLeftSpacing;
    private int lastRightSpacing;

    public LinearLayoutHorizontalItemDecoration(int firstLeftSpacing, int lastRightSpacing, int spacing) {
        this.spacing = spacing;
        this.firstLeftSpacing = firstLeftSpacing;
        this.lastRightSpacing = lastRightSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item starts with spacing on both sides, so two neighbours end up 2 * spacing
        // apart.
        outRect.left = spacing;
        outRect.right = spacing;
        RecyclerView.Adapter adapter = parent.getAdapter();
        int count = 0;
        if(adapter != null){
            count = adapter.getItemCount();
        }
        // The checks form an if/else chain, so a single item, being both first and last, gets
        // firstLeftSpacing on the left but keeps spacing on the right. Without an adapter, count
        // stays 0 and no item matches as last.
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.left = firstLeftSpacing;
        }else if(parent.getChildLayoutPosition(view) == count - 1){
            outRect.right = lastRightSpacing;
        }else{
            outRect.left = spacing;
        }
    }
}
