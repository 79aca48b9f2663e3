package com.evmebex.widgets.swipeback;

import android.content.Context;
import android.util.AttributeSet;

public class SwipeBackLayout extends android.widget.FrameLayout {
    public SwipeBackLayout(Context context) { super(context); }
    public SwipeBackLayout(Context context, AttributeSet attrs) { super(context, attrs); }
}
