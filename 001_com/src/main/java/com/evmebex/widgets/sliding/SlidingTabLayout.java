package com.evmebex.widgets.sliding;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class SlidingTabLayout extends HorizontalScrollView {
    public SlidingTabLayout(Context context) { super(context); }
    public SlidingTabLayout(Context context, AttributeSet attrs) { super(context, attrs); }
}
