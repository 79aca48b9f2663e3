package com.evmebex.android.widget;

import android.content.Context;
import android.util.AttributeSet;

public class MyEnterEditText extends android.support.v7.widget.AppCompatEditText {
    public MyEnterEditText(Context context) { super(context); }
    public MyEnterEditText(Context context, AttributeSet attrs) { super(context, attrs); }
}
