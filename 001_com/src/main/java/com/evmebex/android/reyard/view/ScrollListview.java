package com.evmebex.android.reyard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * A ListView that reports the user's drag direction: onScrollDown while the finger moves down the
 * screen, onScrollUp while it moves up (each once per change of direction), with the touch going
 * down and up around them.
 */
public class ScrollListview extends ListView {

    public interface OnTouchScrollListener {
        void onTouchDown();

        void onScrollDown();

        void onScrollUp();

        void onTouchUp();
    }

    private OnTouchScrollListener touchScrollListener;
    private final int touchSlop;
    private float lastY;
    /** 1 down, -1 up, 0 not decided yet in this touch. */
    private int direction;

    public ScrollListview(Context context) {
        this(context, null);
    }

    public ScrollListview(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public ScrollListview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnTouchScrollListener(OnTouchScrollListener listener) {
        this.touchScrollListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                direction = 0;
                if (touchScrollListener != null) {
                    touchScrollListener.onTouchDown();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                if (Math.abs(dy) > touchSlop) {
                    int now = dy > 0 ? 1 : -1;
                    if (now != direction && touchScrollListener != null) {
                        if (now > 0) {
                            touchScrollListener.onScrollDown();
                        } else {
                            touchScrollListener.onScrollUp();
                        }
                    }
                    direction = now;
                    lastY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchScrollListener != null) {
                    touchScrollListener.onTouchUp();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
