package com.evmebex.widgets.sliding;

import android.content.Context;
import android.util.AttributeSet;

public class SlidingCommonTabLayout extends android.widget.FrameLayout {
    public SlidingCommonTabLayout(Context context) { super(context); }
    public SlidingCommonTabLayout(Context context, AttributeSet attrs) { super(context, attrs); }
}
