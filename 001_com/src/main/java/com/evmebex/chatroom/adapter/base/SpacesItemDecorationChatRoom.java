/*
 * Item decoration that puts a gap of space pixels around list items without doubling it between
 * neighbours.
 */
package com.evmebex.chatroom.adapter.base;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesItemDecorationChatRoom extends RecyclerView.ItemDecoration {
    private int space;



    public SpacesItemDecorationChatRoom(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;
        // 只有第一项设置顶部间距
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.top = space;
        } else {
            // Later items rely on the previous item's bottom gap, so with space 10 two neighbours
            // end up 10 apart, not 20.
            outRect.top = 0;
        }

    }
}
