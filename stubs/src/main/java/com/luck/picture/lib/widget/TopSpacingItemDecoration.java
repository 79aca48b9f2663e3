/* Stand-in for TopSpacingItemDecoration of PictureSelector 2.x (not served): space above every item. */
package com.luck.picture.lib.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class TopSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public TopSpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = spacing;
    }
}
