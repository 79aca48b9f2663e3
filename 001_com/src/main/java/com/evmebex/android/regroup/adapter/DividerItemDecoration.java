/*
 * Paints the theme's list divider drawable between the children of a RecyclerView laid out by a
 * LinearLayoutManager. The constructor reads the drawable from android.R.attr.listDivider and
 * fixes the orientation. onDraw then hands off to drawVertical or drawHorizontal, which place the
 * drawable against each attached child's bottom or right edge plus its margin. getItemOffsets
 * reserves room for the divider only in horizontal mode; vertical mode adds no offset, so each
 * divider is painted just past the child's bottom margin.
 */
package com.evmebex.android.regroup.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider decoration item for {@link RecyclerView}
 *
 * Only for LinearLayoutManager (vertical/horizontal).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Single-attribute array, so the divider is read back at index 0 in the constructor.
     */
    private static final int[] ATTRS = {android.R.attr.listDivider};

    private Drawable divider;
    private int orientation;
    /** In vertical lists, the divider starts this far from the left (past an icon column). */
    private int leftInset;

    public DividerItemDecoration(Context context, int orientation) {
        // The attributes are resolved against the context's theme, and the drawable is taken
        // before recycle, because the TypedArray must not be read after it is recycled.
        final TypedArray ta = context.obtainStyledAttributes(ATTRS);
        this.divider = ta.getDrawable(0);
        ta.recycle();
        setOrientation(orientation);
    }

    /**
     * A vertical list's divider starting leftInset pixels in from the left padding.
     */
    public DividerItemDecoration(Context context, int orientation, int leftInset) {
        this(context, orientation);
        this.leftInset = leftInset;
    }

    public void setOrientation(int orientation) {
        // Only the two LinearLayoutManager constants pass, so orientation always holds one of
        // them; onDraw and getItemOffsets rely on this when they choose between two branches.
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        // One horizontal span is shared by every divider: paddingLeft 16, leftInset 72, width 1080
        // and paddingRight 16 give left 88 and right 1064.
        int left = parent.getPaddingLeft() + leftInset;
        int right = parent.getWidth() - parent.getPaddingRight();
        // getChildCount counts only attached children, so just the visible rows get dividers.
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {

            /**
             *  线条位于每个item子视图的下方
             *  也就是最后一个item为空时，会出现一条多余的边线，所以判断一下是不是最后一个
             *      i == childCount - 1即表示是最后一行。最后一行不绘制分隔线。
             *
             */


            View view = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            int top = view.getBottom() + params.bottomMargin;
            // For the last attached child, bottom equals top, so the bounds are zero-height and
            // nothing shows; every other child gets a band as thick as the drawable's intrinsic
            // height.
            int bottom = i == childCount - 1 ? top : top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        int top = parent.getPaddingTop();
        // Each horizontal divider runs the full padded height, starts after the child's right
        // margin, and is as wide as the drawable's intrinsic width, including the one after the
        // last child.
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            int left = view.getRight() + params.rightMargin;
            int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Vertical rows get no extra spacing.
            outRect.set(0, 0, 0, 0);
        } else {
            // The right offset equals the divider's intrinsic width, which leaves the gap that
            // drawHorizontal paints into.
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }
}
