package com.evmebex.widgets;

import android.content.Context;
import android.util.AttributeSet;

public class CommonFocusonTextView extends android.support.v7.widget.AppCompatTextView {
    public CommonFocusonTextView(Context context) { super(context); }
    public CommonFocusonTextView(Context context, AttributeSet attrs) { super(context, attrs); }
}
