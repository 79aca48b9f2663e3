package com.evmebex.android.widget.time;

import android.content.Context;
import android.util.AttributeSet;

public class WheelView extends android.view.View {
    public WheelView(Context context) { super(context); }
    public WheelView(Context context, AttributeSet attrs) { super(context, attrs); }
}
