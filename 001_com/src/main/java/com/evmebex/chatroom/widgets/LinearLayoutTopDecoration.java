/*
 * Adds spacing above the leading row or rows of a RecyclerView only: position 0 when isFirstItem
 * is true, positions 0 and 1 otherwise. Every other item is left with no top offset from this
 * decoration.
 */
package com.evmebex.chatroom.widgets;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LinearLayoutTopDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    /**
     * True limits the top offset to position 0, and false extends it to position 1 as well.
     */
    private boolean isFirstItem;

    public LinearLayoutTopDecoration(int spacing, boolean isFirstItem) {
        this.spacing = spacing;
        this.isFirstItem = isFirstItem;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isFirstItem){
            if (parent.getChildAdapterPosition(view) == 0){
                outRect.top = spacing;
            }
        }else{
            if (parent.getChildAdapterPosition(view) == 0 || parent.getChildAdapterPosition(view) == 1){
                outRect.top = spacing;
            }
        }
    }
}
