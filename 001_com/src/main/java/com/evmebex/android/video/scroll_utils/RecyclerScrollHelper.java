package com.evmebex.android.video.scroll_utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The scroll helper of a RecyclerView with its layout manager.
 */
public class RecyclerScrollHelper implements ScrollHelper {

    protected final RecyclerView.LayoutManager layoutManager;
    protected final RecyclerView recyclerView;

    public RecyclerScrollHelper(RecyclerView.LayoutManager layoutManager, RecyclerView recyclerView) {
        this.layoutManager = layoutManager;
        this.recyclerView = recyclerView;
    }

    @Override
    public View findViewByPosition(int position) {
        if (layoutManager == null || position < 0) {
            return null;
        }
        return layoutManager.findViewByPosition(position);
    }

    @Override
    public float getVisibleRatio(View view) {
        if (view == null || view.getHeight() <= 0 || !view.isShown()) {
            return 0f;
        }
        Rect visible = new Rect();
        if (!view.getLocalVisibleRect(visible)) {
            return 0f;
        }
        float ratio = visible.height() / (float) view.getHeight();
        if (recyclerView != null && recyclerView.getHeight() > 0) {
            // Parts scrolled under the list's edges are not on screen.
            Rect listRect = new Rect();
            Rect viewRect = new Rect();
            if (recyclerView.getGlobalVisibleRect(listRect) && view.getGlobalVisibleRect(viewRect)
                    && viewRect.intersect(listRect)) {
                ratio = Math.min(ratio, viewRect.height() / (float) view.getHeight());
            }
        }
        return Math.max(0f, Math.min(1f, ratio));
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
