package com.evmebex.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.evmebex.widgets.viewpages.PageIndicator;

/**
 * Page indicator drawing one short line per page of a ViewPager, centred; the line of the
 * current page is drawn in the selected colour.
 */
public class LinePageIndicator extends View implements PageIndicator {

    private final Paint unselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;
    private float lineWidth;
    private float gapWidth;

    public LinePageIndicator(Context context) {
        this(context, null);
    }

    public LinePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        lineWidth = 12 * density;
        gapWidth = 4 * density;
        float stroke = 2 * density;
        unselectedPaint.setStrokeWidth(stroke);
        unselectedPaint.setColor(0xFFDDDDDD);
        unselectedPaint.setStrokeCap(Paint.Cap.ROUND);
        selectedPaint.setStrokeWidth(stroke);
        selectedPaint.setColor(0xFFFF6A3C);
        selectedPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setSelectedColor(int color) {
        selectedPaint.setColor(color);
        invalidate();
    }

    public void setUnselectedColor(int color) {
        unselectedPaint.setColor(color);
        invalidate();
    }

    public void setLineWidth(float px) {
        lineWidth = px;
        requestLayout();
    }

    public void setGapWidth(float px) {
        gapWidth = px;
        requestLayout();
    }

    public void setStrokeWidth(float px) {
        selectedPaint.setStrokeWidth(px);
        unselectedPaint.setStrokeWidth(px);
        requestLayout();
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager == pager) {
            invalidate();
            return;
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(this);
            currentPage = pager.getCurrentItem();
        }
        requestLayout();
        invalidate();
    }

    public void setViewPager(ViewPager pager, int initialPosition) {
        setViewPager(pager);
        setCurrentItem(initialPosition);
    }

    public void setCurrentItem(int item) {
        if (viewPager != null) {
            viewPager.setCurrentItem(item);
        }
        currentPage = item;
        invalidate();
    }

    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    protected int getCount() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        int w = (int) (getPaddingLeft() + getPaddingRight() + count * lineWidth + Math.max(0, count - 1) * gapWidth);
        int h = (int) (getPaddingTop() + getPaddingBottom() + selectedPaint.getStrokeWidth());
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        float total = count * lineWidth + (count - 1) * gapWidth;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2f;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float cap = selectedPaint.getStrokeWidth() / 2f;
        for (int i = 0; i < count; i++) {
            float x = left + i * (lineWidth + gapWidth);
            canvas.drawLine(x + cap, y, x + lineWidth - cap, y, i == currentPage ? selectedPaint : unselectedPaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
        if (listener != null) listener.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) listener.onPageScrollStateChanged(state);
    }
}
