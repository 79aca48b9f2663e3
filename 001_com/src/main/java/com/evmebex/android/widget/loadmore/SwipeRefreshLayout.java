package com.evmebex.android.widget.loadmore;

import android.content.Context;
import android.util.AttributeSet;

public class SwipeRefreshLayout extends android.view.ViewGroup {
    public SwipeRefreshLayout(Context context) { super(context); }
    public SwipeRefreshLayout(Context context, AttributeSet attrs) { super(context, attrs); }
    @Override protected void onLayout(boolean c, int l, int t, int r, int b) { }
}
