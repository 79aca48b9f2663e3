/*
 * Empty FrameLayout subclass whose constructors chain down to the three-argument form, passing
 * null attributes and a zero default style attribute when these are left out.
 */
package com.evmebex.android.rebindgames.view.lol;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LOLEmptyLayout extends FrameLayout {

    public LOLEmptyLayout(@NonNull Context context) {
        this(context,null);
    }

    public LOLEmptyLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LOLEmptyLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
