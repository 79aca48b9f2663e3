package com.evmebex.widgets.pullToZoom;

import android.content.Context;
import android.util.AttributeSet;

public class PullToZoomScrollViewEx extends android.widget.ScrollView {
    public PullToZoomScrollViewEx(Context context) { super(context); }
    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) { super(context, attrs); }
}
