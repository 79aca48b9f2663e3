package com.evmebex.android.widget.pullToZoom;

import android.content.Context;
import android.util.AttributeSet;

import com.evmebex.android.widget.obserscrollview.ScrollViewListener;

/**
 * The pull-to-zoom scroll view of the older group screens, with their scroll listener type.
 */
public class PullToZoomScrollViewEx extends com.evmebex.widgets.pullToZoom.PullToZoomScrollViewEx {

    private ScrollViewListener listener;

    public PullToZoomScrollViewEx(Context context) {
        super(context);
    }

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void notifyScroll(int x, int y, int oldX, int oldY) {
        super.notifyScroll(x, y, oldX, oldY);
        if (listener != null) {
            listener.onScrollChanged(this, x, y, oldX, oldY);
            if (y <= 0) {
                listener.onScrollTop(this);
            } else if (getChildCount() > 0 && y + getHeight() >= getChildAt(0).getHeight()) {
                listener.onScrollBottom(this);
            }
        }
    }
}
