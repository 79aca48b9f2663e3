package com.evmebex.android.widget.rich;

import android.content.Context;
import android.util.AttributeSet;

public class DeletableEditText extends android.support.v7.widget.AppCompatEditText {
    public DeletableEditText(Context context) { super(context); }
    public DeletableEditText(Context context, AttributeSet attrs) { super(context, attrs); }
}
