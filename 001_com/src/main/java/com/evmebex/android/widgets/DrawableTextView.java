package com.evmebex.android.widgets;

import android.content.Context;
import android.util.AttributeSet;

public class DrawableTextView extends android.support.v7.widget.AppCompatTextView {
    public DrawableTextView(Context context) { super(context); }
    public DrawableTextView(Context context, AttributeSet attrs) { super(context, attrs); }
}
