package com.evmebex.android.regroup.adapter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Draws the section titles of the member list: a title bar above the first row of each section,
 * and the title of the section at the top pinned while its rows scroll under it.
 */
public class StickyItemDecoration extends RecyclerView.ItemDecoration {

    private final GroupMemberListAdapter adapter;
    private final Paint background = new Paint();
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int headerHeight = -1;
    private int textPadding;

    public StickyItemDecoration(GroupMemberListAdapter adapter) {
        this.adapter = adapter;
        background.setColor(Color.parseColor("#f2f2f2"));
        text.setColor(Color.parseColor("#999999"));
    }

    private void measure(View parent) {
        if (headerHeight < 0) {
            headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26,
                    parent.getResources().getDisplayMetrics());
            textPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                    parent.getResources().getDisplayMetrics());
            text.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13,
                    parent.getResources().getDisplayMetrics()));
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        measure(parent);
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, adapter.isSectionStart(position) ? headerHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        measure(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (adapter.isSectionStart(position)) {
                drawHeader(c, parent, child.getTop() - headerHeight, adapter.getSectionTitle(position));
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first);
        String title = adapter.getSectionTitle(position);
        if (title == null) {
            return;
        }
        int top = 0;
        // The next section's title pushes the pinned one up as it arrives.
        if (adapter.isSectionStart(position + 1) && first.getBottom() < headerHeight) {
            top = first.getBottom() - headerHeight;
        }
        drawHeader(c, parent, top, title);
    }

    private void drawHeader(Canvas c, RecyclerView parent, int top, String title) {
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + headerHeight, background);
        if (title != null) {
            Paint.FontMetrics metrics = text.getFontMetrics();
            float baseline = top + (headerHeight - metrics.bottom - metrics.top) / 2f;
            c.drawText(title, parent.getPaddingLeft() + textPadding, baseline, text);
        }
    }
}
