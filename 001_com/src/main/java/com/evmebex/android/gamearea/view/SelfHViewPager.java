package com.evmebex.android.gamearea.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * A horizontal pager inside a vertically scrolling list: while the finger is on it, the list
 * (the nested parent, or else the direct parent) may not take the gesture away.
 */
public class SelfHViewPager extends ViewPager {
    private ViewGroup nestedParent;

    public SelfHViewPager(Context context) {
        super(context);
    }

    public SelfHViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNestedpParent(ViewGroup nestedParent) {
        this.nestedParent = nestedParent;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ViewGroup parent = nestedParent != null ? nestedParent : (getParent() instanceof ViewGroup ? (ViewGroup) getParent() : null);
        if (parent != null) {
            int action = ev.getActionMasked();
            parent.requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }
}
