/*
 * Pads the items of a linear RecyclerView, choosing from the layout manager's orientation which
 * sides get spacing and which get sideSpacing; the last item also gets the closing edge.
 */
package com.evmebex.widgets.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;

public class LinearLayoutDecoration extends RecyclerView.ItemDecoration{

    private int spacing;
    private int sideSpacing;

    public LinearLayoutDecoration(int spacing, int sideSpacing){
        this.spacing = spacing;
        this.sideSpacing = sideSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The layout manager must be a WrapContentLinearLayoutManager, or this cast throws
        // ClassCastException.
        WrapContentLinearLayoutManager layoutManager = (WrapContentLinearLayoutManager) parent.getLayoutManager();
       // Vertical lists put spacing above every item and below only the last, so each gap and both
       // ends equal spacing, while sideSpacing pads both sides.
       if(layoutManager.getOrientation() == LinearLayout.VERTICAL){
            if (parent.getChildAdapterPosition(view) == (layoutManager.getItemCount() - 1)) {
                outRect.bottom = spacing;
            }
            outRect.top = spacing;
            outRect.right = sideSpacing;
            outRect.left = sideSpacing;
        }else{
            // Horizontal lists swap the roles: sideSpacing goes left of every item and right of
            // the last, while spacing pads the top and bottom.
            if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) {
                outRect.right = sideSpacing;
            }
            outRect.left = sideSpacing;
            outRect.bottom = spacing;
            outRect.top = spacing;
        }
    }
}
