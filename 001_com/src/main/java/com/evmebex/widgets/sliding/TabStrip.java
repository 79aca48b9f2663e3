package com.evmebex.widgets.sliding;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of tab titles shared by the sliding tab layouts: it draws the indicator line under the
 * current tab (following a pager's scroll offset), colours and bolds the selected title, and can
 * show a red dot on any tab.
 */
class TabStrip extends LinearLayout {

    interface OnTabClick {
        void onTabClick(int position);
    }

    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<TextView> titles = new ArrayList<>();
    private final List<View> dots = new ArrayList<>();
    private int currentTab;
    private float offset;
    private int textSelectColor = 0xFF333333;
    private int textUnselectColor = 0xFF999999;
    private float textSizePx;
    private float indicatorHeight;
    private float indicatorWidth;
    private boolean equalWidth;
    private OnTabClick onTabClick;

    TabStrip(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        indicatorHeight = 2 * density;
        indicatorWidth = 16 * density;
        textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
        indicatorPaint.setColor(0xFFFF6A3C);
    }

    void setOnTabClick(OnTabClick l) {
        onTabClick = l;
    }

    void setEqualWidth(boolean equalWidth) {
        this.equalWidth = equalWidth;
    }

    void setColors(int select, int unselect, int indicator) {
        textSelectColor = select;
        textUnselectColor = unselect;
        indicatorPaint.setColor(indicator);
        updateStyles();
    }

    void setTitles(List<String> list) {
        removeAllViews();
        titles.clear();
        dots.clear();
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < list.size(); i++) {
            final int index = i;
            FrameLayout cell = new FrameLayout(getContext());
            TextView tv = new TextView(getContext());
            tv.setText(list.get(i));
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine();
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
            tv.setPadding(pad, 0, pad, 0);
            cell.addView(tv, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            View dot = new View(getContext());
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(0xFFFF3B30);
            dot.setBackground(d);
            int size = (int) (6 * getResources().getDisplayMetrics().density);
            FrameLayout.LayoutParams dlp = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END);
            dlp.topMargin = size;
            dlp.rightMargin = pad / 2;
            dot.setVisibility(GONE);
            cell.addView(dot, dlp);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTabClick != null) {
                        onTabClick.onTabClick(index);
                    }
                }
            });
            LayoutParams lp = equalWidth ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            addView(cell, lp);
            titles.add(tv);
            dots.add(dot);
        }
        if (currentTab >= titles.size()) {
            currentTab = 0;
        }
        updateStyles();
    }

    int getTabCount() {
        return titles.size();
    }

    TextView getTitleView(int position) {
        return position >= 0 && position < titles.size() ? titles.get(position) : null;
    }

    int getCurrentTab() {
        return currentTab;
    }

    void setCurrentTab(int position) {
        currentTab = position;
        offset = 0;
        updateStyles();
        invalidate();
    }

    void setScroll(int position, float positionOffset) {
        currentTab = position;
        offset = positionOffset;
        invalidate();
    }

    void showDot(int position, boolean show) {
        if (position >= 0 && position < dots.size()) {
            dots.get(position).setVisibility(show ? VISIBLE : GONE);
        }
    }

    private void updateStyles() {
        for (int i = 0; i < titles.size(); i++) {
            TextView tv = titles.get(i);
            boolean sel = i == currentTab;
            tv.setTextColor(sel ? textSelectColor : textUnselectColor);
        }
    }

    View getTabView(int position) {
        return position >= 0 && position < getChildCount() ? getChildAt(position) : null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View cur = getTabView(currentTab);
        if (cur == null) {
            return;
        }
        float center = (cur.getLeft() + cur.getRight()) / 2f;
        View next = getTabView(currentTab + 1);
        if (next != null && offset > 0) {
            float nextCenter = (next.getLeft() + next.getRight()) / 2f;
            center = center + (nextCenter - center) * offset;
        }
        float bottom = getHeight() - getPaddingBottom();
        canvas.drawRect(center - indicatorWidth / 2, bottom - indicatorHeight, center + indicatorWidth / 2, bottom,
                indicatorPaint);
    }
}
