package com.evmebex.android.widget.coverfolw;

import android.content.Context;
import android.util.AttributeSet;

public class FancyCoverFlow extends android.widget.Gallery {
    public FancyCoverFlow(Context context) { super(context); }
    public FancyCoverFlow(Context context, AttributeSet attrs) { super(context, attrs); }
}
