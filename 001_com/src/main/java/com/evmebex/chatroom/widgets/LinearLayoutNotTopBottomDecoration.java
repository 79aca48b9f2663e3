/*
 * Adds spacing above and below every item of a RecyclerView, except above the first item and below
 * the last. As a result, spacing appears only between items, and each gap is twice spacing.
 */
package com.evmebex.chatroom.widgets;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LinearLayoutNotTopBottomDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public LinearLayoutNotTopBottomDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent != null){
            if (parent.getChildAdapterPosition(view) == 0){
                outRect.top = 0;
            }else{
                outRect.top = spacing;
            }
            // The last item is found from the adapter's count. Example: with 3 items, position 2
            // gets a bottom offset of 0.
            if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1){
                outRect.bottom = 0;
            }else{
                outRect.bottom = spacing;
            }
        }
    }
}
