package com.evmebex.android.widget.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;

public class XRefreshLayout extends com.evmebex.refresh.lib.layout.EvmeBexRefreshLayout {
    public XRefreshLayout(Context context) { super(context); }
    public XRefreshLayout(Context context, AttributeSet attrs) { super(context, attrs); }
}
