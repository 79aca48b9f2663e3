package com.evmebex.widgets;

import android.content.Context;
import android.util.AttributeSet;

public class LYGNestedScrollView extends android.support.v4.widget.NestedScrollView {
    public LYGNestedScrollView(Context context) { super(context); }
    public LYGNestedScrollView(Context context, AttributeSet attrs) { super(context, attrs); }
}
