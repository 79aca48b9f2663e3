package com.evmebex.widgets.obserscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A scroll view that tells its listener about each scroll and when it reaches its top or bottom.
 */
public class ObservableScrollView extends ScrollView {

    private ScrollListener listener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (listener == null) {
            return;
        }
        listener.onScrollChanged(this, x, y, oldX, oldY);
        if (y <= 0) {
            listener.onTopReached(this);
        } else if (getChildCount() > 0 && y + getHeight() >= getChildAt(0).getHeight()) {
            listener.onBottomReached(this);
        }
    }
}
