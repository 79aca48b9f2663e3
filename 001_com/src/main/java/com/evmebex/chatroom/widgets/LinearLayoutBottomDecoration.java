/*
 * Adds the given height as bottom spacing under only the last adapter item, leaving other items'
 * offsets unchanged.
 */
package com.evmebex.chatroom.widgets;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LinearLayoutBottomDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public LinearLayoutBottomDecoration(int spaceHeight) {
        this.space = spaceHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {



        // With an empty adapter the count minus one is -1, which equals the NO_POSITION value
        // returned for a detached view.
        if (parent != null && parent.getAdapter() != null && parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
            outRect.bottom = space;
        }




    }
}
