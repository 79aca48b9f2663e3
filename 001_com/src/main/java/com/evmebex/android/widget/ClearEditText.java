package com.evmebex.android.widget;

import android.content.Context;
import android.util.AttributeSet;

public class ClearEditText extends com.evmebex.widgets.ClearEditText {
    public ClearEditText(Context context) { super(context); }
    public ClearEditText(Context context, AttributeSet attrs) { super(context, attrs); }
}
