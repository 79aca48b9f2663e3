package com.evmebex.widgets;

import android.content.Context;
import android.util.AttributeSet;

public class LinePageIndicator extends android.view.View {
    public LinePageIndicator(Context context) { super(context); }
    public LinePageIndicator(Context context, AttributeSet attrs) { super(context, attrs); }
}
