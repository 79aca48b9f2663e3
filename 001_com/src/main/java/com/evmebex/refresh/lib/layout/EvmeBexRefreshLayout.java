package com.evmebex.refresh.lib.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.evmebex.refresh.lib.api.RefreshEvent;

public class EvmeBexRefreshLayout extends ViewGroup implements RefreshEvent {
    public EvmeBexRefreshLayout(Context context) { super(context); }
    public EvmeBexRefreshLayout(Context context, AttributeSet attrs) { super(context, attrs); }
    @Override protected void onLayout(boolean changed, int l, int t, int r, int b) { }
}
