package com.evmebex.widgets;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * Spacing between the items of a (grid) RecyclerView, configured per view type: each view type
 * maps to a {@link Spacing} holding its horizontal and vertical spacing and whether the outer edges
 * get spacing too. Items of view types without an entry get none.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    /** Spacing of one view type. */
    public static class Spacing {
        public final int horizontalSpacing;
        public final int verticalSpacing;
        /** Whether the left and right edges of the grid get spacing. */
        public final boolean hasVerticalEdge;
        /** Whether the top and bottom edges of the grid get spacing. */
        public final boolean hasHorizontalEdge;

        public Spacing(int horizontalSpacing, int verticalSpacing, boolean hasVerticalEdge, boolean hasHorizontalEdge) {
            this.horizontalSpacing = horizontalSpacing;
            this.verticalSpacing = verticalSpacing;
            this.hasVerticalEdge = hasVerticalEdge;
            this.hasHorizontalEdge = hasHorizontalEdge;
        }
    }

    private final SparseArray<Spacing> spacingProps;

    public SpacesItemDecoration(SparseArray<Spacing> spacingProps) {
        this.spacingProps = spacingProps;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || parent.getAdapter() == null || spacingProps == null) {
            return;
        }
        Spacing props = spacingProps.get(parent.getAdapter().getItemViewType(position));
        if (props == null) {
            return;
        }
        int spanCount = 1;
        int spanIndex = 0;
        int spanSize = 1;
        boolean firstRow = position == 0;
        boolean lastRow = position == state.getItemCount() - 1;
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager glm = (GridLayoutManager) lm;
            spanCount = glm.getSpanCount();
            GridLayoutManager.SpanSizeLookup lookup = glm.getSpanSizeLookup();
            spanIndex = lookup.getSpanIndex(position, spanCount);
            spanSize = lookup.getSpanSize(position);
            int group = lookup.getSpanGroupIndex(position, spanCount);
            firstRow = group == 0;
            lastRow = group == lookup.getSpanGroupIndex(state.getItemCount() - 1, spanCount);
        }
        int h = props.horizontalSpacing;
        int v = props.verticalSpacing;
        if (props.hasVerticalEdge) {
            outRect.left = h * (spanCount - spanIndex) / spanCount;
            outRect.right = h * (spanIndex + spanSize) / spanCount;
        } else {
            outRect.left = h * spanIndex / spanCount;
            outRect.right = h - h * (spanIndex + spanSize) / spanCount;
        }
        if (props.hasHorizontalEdge) {
            outRect.top = firstRow ? v : 0;
            outRect.bottom = v;
        } else {
            outRect.top = firstRow ? 0 : v;
            outRect.bottom = lastRow ? 0 : 0;
        }
    }
}
