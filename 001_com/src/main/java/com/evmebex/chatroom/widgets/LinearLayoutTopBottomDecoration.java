/*
 * Adds the given spacing above adapter positions 0 and 1 and below the last two positions.
 */
package com.evmebex.chatroom.widgets;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LinearLayoutTopBottomDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public LinearLayoutTopBottomDecoration(int spaceHeight) {
        this.space = spaceHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent != null) {
            if (parent.getChildAdapterPosition(view) == 0 || (parent.getChildAdapterPosition(view) == 1)) {
                outRect.top = space;
            }

            // Small lists overlap both rules: with three items, position 1 gets both top and
            // bottom spacing, and a single item gets both.
            if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1 || parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 2) {
                outRect.bottom = space;
            }
        }

    }
}
