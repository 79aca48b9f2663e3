package com.evmebex.refresh.lib.widgets;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class EvmeBexSwipeRefreshLayout extends SwipeRefreshLayout {
    public EvmeBexSwipeRefreshLayout(Context context) { super(context); }
    public EvmeBexSwipeRefreshLayout(Context context, AttributeSet attrs) { super(context, attrs); }
}
