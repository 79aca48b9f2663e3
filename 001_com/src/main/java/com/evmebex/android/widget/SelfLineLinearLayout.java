package com.evmebex.android.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SelfLineLinearLayout extends android.view.ViewGroup {
    public SelfLineLinearLayout(Context context) { super(context); }
    public SelfLineLinearLayout(Context context, AttributeSet attrs) { super(context, attrs); }
    @Override protected void onLayout(boolean c, int l, int t, int r, int b) { }
}
