/*
 * Adds firstTopSpacing above the first item and bottomSpacing below the others, leaving the last
 * content item and any trailing footers without bottom spacing.
 */
package com.evmebex.widgets.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LinearLayoutTopBottomItemDecoration extends RecyclerView.ItemDecoration {


    private int firstTopSpacing;
    private int bottomSpacing;
    private int footerCount;

    public LinearLayoutTopBottomItemDecoration(int firstTopSpacing, int bottomSpacing) {
        // Defaults to no footers.
        this(firstTopSpacing, bottomSpacing, 0);
    }

    public LinearLayoutTopBottomItemDecoration(int firstTopSpacing, int bottomSpacing, int footerCount) {
        this.firstTopSpacing = firstTopSpacing;
        this.bottomSpacing = bottomSpacing;
        this.footerCount = footerCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        if (parent.getChildAdapterPosition(view) == 0 ) {
            outRect.top = firstTopSpacing;
        }
        // For example, ten items with footerCount 2 give index 7, so positions 0 to 6 get
        // bottomSpacing and positions 7, 8 and 9 do not.
        int index = state.getItemCount() - this.footerCount - 1;
        if (parent.getChildLayoutPosition(view) < index) {
            outRect.bottom = bottomSpacing;
        }
    }
}
