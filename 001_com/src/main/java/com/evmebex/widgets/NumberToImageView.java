package com.evmebex.widgets;

import android.content.Context;
import android.util.AttributeSet;

public class NumberToImageView extends android.widget.LinearLayout {
    public NumberToImageView(Context context) { super(context); }
    public NumberToImageView(Context context, AttributeSet attrs) { super(context, attrs); }
}
