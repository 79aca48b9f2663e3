package com.evmebex.widgets.progressbar;

import android.content.Context;
import android.util.AttributeSet;

public class CircleProgressBar extends android.view.View {
    public CircleProgressBar(Context context) { super(context); }
    public CircleProgressBar(Context context, AttributeSet attrs) { super(context, attrs); }
}
