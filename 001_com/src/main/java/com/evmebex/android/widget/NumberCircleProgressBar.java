package com.evmebex.android.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.evmebex.widgets.progressbar.CircleProgressBar;

/**
 * Ring progress with the percentage in its centre, as used for the statistics of the tag and
 * game info pages; see {@link CircleProgressBar}.
 */
public class NumberCircleProgressBar extends CircleProgressBar {

    public NumberCircleProgressBar(Context context) {
        this(context, null);
    }

    public NumberCircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberCircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setRingBackgroundColor(0xFFE5E5E5);
        setRingColor(0xFF4291F1);
        setTextColor(0xFF4291F1);
    }

    public void setTextColor(int color) {
        try {
            java.lang.reflect.Field f = CircleProgressBar.class.getDeclaredField("textPaint");
            f.setAccessible(true);
            ((android.graphics.Paint) f.get(this)).setColor(color);
        } catch (Exception ignored) {
        }
        invalidate();
    }
}
