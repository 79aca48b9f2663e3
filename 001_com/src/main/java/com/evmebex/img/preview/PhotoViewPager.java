/*
 * A ViewPager that catches any IllegalArgumentException thrown by the standard intercept logic and
 * prints its stack trace instead of letting the touch handling crash.
 */
package com.evmebex.img.preview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class PhotoViewPager extends ViewPager {
    public PhotoViewPager(Context context) {
        super(context);
    }
    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean isInterceptTouchEvent = false;
        // When that exception is caught, the flag keeps its false value, so the pager does not
        // intercept this event and the child view keeps the touch stream.
        try {
            isInterceptTouchEvent = super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return isInterceptTouchEvent;
    }
}
