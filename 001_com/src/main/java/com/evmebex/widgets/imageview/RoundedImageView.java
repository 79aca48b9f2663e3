package com.evmebex.widgets.imageview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An image view that shows its picture with rounded corners (6 dp) and an optional border.
 */
public class RoundedImageView extends CircleImageView {

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setmCornerRadius((int) (6 * context.getResources().getDisplayMetrics().density));
    }
}
