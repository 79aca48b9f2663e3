package com.evmebex.android.widget;

import android.content.Context;
import android.util.AttributeSet;

public class PullAndRefresh extends android.widget.LinearLayout {
    public PullAndRefresh(Context context) { super(context); }
    public PullAndRefresh(Context context, AttributeSet attrs) { super(context, attrs); }
}
