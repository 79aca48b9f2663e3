package com.evmebex.android.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Tag container that lays its children out left to right and wraps to a new line when a child
 * does not fit; see {@link FlowLayout}.
 */
public class SelfLineLinearLayout extends FlowLayout {

    public SelfLineLinearLayout(Context context) {
        super(context);
    }

    public SelfLineLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelfLineLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
