package com.evmebex.widgets.rc;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RCRelativeLayout extends RelativeLayout {
    public RCRelativeLayout(Context context) { super(context); }
    public RCRelativeLayout(Context context, AttributeSet attrs) { super(context, attrs); }
}
