package com.evmebex.widgets.keyboard;

import android.content.Context;
import android.util.AttributeSet;

public class FuncLayout extends android.widget.LinearLayout {
    public FuncLayout(Context context) { super(context); }
    public FuncLayout(Context context, AttributeSet attrs) { super(context, attrs); }
}
