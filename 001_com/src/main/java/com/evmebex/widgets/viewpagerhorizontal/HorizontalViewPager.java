package com.evmebex.widgets.viewpagerhorizontal;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A horizontal ViewPager meant to sit inside vertically scrolling content: once a sideways drag
 * starts it keeps the touch, so the parent does not steal it.
 */
public class HorizontalViewPager extends ViewPager {

    private float downX;
    private float downY;
    private boolean horizontalDrag;

    public HorizontalViewPager(Context context) {
        super(context);
    }

    public HorizontalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                horizontalDrag = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                if (dx > dy && dx > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    horizontalDrag = true;
                }
                getParent().requestDisallowInterceptTouchEvent(horizontalDrag || dx >= dy);
                break;
            default:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
