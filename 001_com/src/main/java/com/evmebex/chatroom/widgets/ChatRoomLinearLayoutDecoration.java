/*
 * Adds equal left and right spacing and a bottom gap to each item of a vertical RecyclerView list,
 * and can zero the first item's top inset.
 */
package com.evmebex.chatroom.widgets;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;

/**
 * Description  RecyclerView 纵向列表间距
 */
public class ChatRoomLinearLayoutDecoration extends RecyclerView.ItemDecoration {

    private int horizontalSpacing; //左右间距
    private int bottomSpacing; //下面间距
    private boolean includeFirstTop; //第一项顶部间距置零

    public ChatRoomLinearLayoutDecoration(int horizontalSpacing, int bottomSpacing, boolean includeFirstTop) {
        this.horizontalSpacing = horizontalSpacing;
        this.bottomSpacing = bottomSpacing;
        this.includeFirstTop = includeFirstTop;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The layout manager must be a WrapContentLinearLayoutManager or this cast throws.
        // Horizontal lists get no offsets at all.
        if (((WrapContentLinearLayoutManager)parent.getLayoutManager()).getOrientation() == LinearLayoutManager.VERTICAL) {
            // The first item's top inset is forced to 0 only when includeFirstTop is true.
            if (parent.getChildAdapterPosition(view) == 0 && includeFirstTop) {
                outRect.top = 0;
            }
            outRect.bottom = bottomSpacing;
            outRect.right = horizontalSpacing;
            outRect.left = horizontalSpacing;
        }
    }

}
