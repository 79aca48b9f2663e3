package com.evmebex.widgets;

import android.content.Context;
import android.util.AttributeSet;

public class CommonSwitchLayout extends android.widget.RelativeLayout {
    public CommonSwitchLayout(Context context) { super(context); }
    public CommonSwitchLayout(Context context, AttributeSet attrs) { super(context, attrs); }
}
