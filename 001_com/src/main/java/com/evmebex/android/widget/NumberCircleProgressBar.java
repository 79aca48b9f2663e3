package com.evmebex.android.widget;

import android.content.Context;
import android.util.AttributeSet;

public class NumberCircleProgressBar extends android.view.View {
    public NumberCircleProgressBar(Context context) { super(context); }
    public NumberCircleProgressBar(Context context, AttributeSet attrs) { super(context, attrs); }
}
