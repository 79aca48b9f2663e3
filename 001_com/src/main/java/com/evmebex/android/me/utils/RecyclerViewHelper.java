/*
 * Keeps a RecyclerView's parent from taking over mostly horizontal drags. On each intercepted
 * touch it records the down point, compares later vertical and horizontal travel, and tells the
 * parent whether it may intercept; it never consumes events itself.
 */
package com.evmebex.android.me.utils;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

public class RecyclerViewHelper implements RecyclerView.OnItemTouchListener{
    /**
     * 记录刚开始点击的x,y位置
     */
    private float downX;
    private float downY;

    /**
     * Raw screen coordinates are used, so list scrolling does not skew the ratio. A move with dx
     * 40 and dy 10 gives 0.25, which is below 1, so the parent is barred. With dx 0 the division
     * gives infinity or NaN, and both fail the test, so the parent may intercept.
     */
    public void decideIntercept(RecyclerView rv, MotionEvent e) {
        rv.getParent().requestDisallowInterceptTouchEvent(true);

        final float x = e.getRawX();
        final float y = e.getRawY();
        boolean gestureProcessed = false;
        switch (e.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                gestureProcessed = true;      //表示手势已处理
                break;

            case MotionEvent.ACTION_MOVE:
                // 水平滑动为主时由自身处理
                if(Math.abs(downY - y) / Math.abs(downX - x) < 1.0f) {
                    gestureProcessed = true;
                }
        }

        //请求或取消
        if (gestureProcessed) {
            rv.getParent().requestDisallowInterceptTouchEvent(true);
        } else {
            rv.getParent().requestDisallowInterceptTouchEvent(false);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        decideIntercept(rv, e);
        // Returning false leaves every event with the RecyclerView's normal handling.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
