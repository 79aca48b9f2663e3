package com.evmebex.android.widget.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;

import com.evmebex.android.widget.PullAndRefresh.PullToRefreshLayout;

/**
 * Pull-to-refresh / pull-to-load layout whose two gestures can be switched on and off
 * separately ({@link #setPullRefreshEnable}, {@link #setPullLoadEnable}); see
 * {@link PullToRefreshLayout} for the gestures themselves.
 */
public class XRefreshLayout extends PullToRefreshLayout {

    /** Hears refresh (pull down) and load more (pull up). */
    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;

    public XRefreshLayout(Context context) {
        super(context);
    }

    public XRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        if (listener == null) {
            setOnRefreshListener((PullToRefreshLayout.OnRefreshListener) null);
            return;
        }
        setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout layout) {
                listener.onRefresh();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout layout) {
                listener.onLoadMore();
            }
        });
    }

    public void setPullRefreshEnable(boolean enable) {
        this.pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        this.pullLoadEnable = enable;
    }

    public boolean isPullRefreshEnable() {
        return pullRefreshEnable;
    }

    public boolean isPullLoadEnable() {
        return pullLoadEnable;
    }

    @Override
    protected boolean contentCanPullDown() {
        return pullRefreshEnable && super.contentCanPullDown();
    }

    @Override
    protected boolean contentCanPullUp() {
        return pullLoadEnable && super.contentCanPullUp();
    }
}
