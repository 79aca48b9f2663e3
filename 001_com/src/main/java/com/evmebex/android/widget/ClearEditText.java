package com.evmebex.android.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The clear-icon EditText of the older screens; see {@link com.evmebex.widgets.ClearEditText}. */
public class ClearEditText extends com.evmebex.widgets.ClearEditText {

    public ClearEditText(Context context) {
        super(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
