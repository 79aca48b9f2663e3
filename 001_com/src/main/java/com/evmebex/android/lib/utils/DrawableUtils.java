/*
 * Tints a drawable through the support library's DrawableCompat wrapper.
 */
package com.evmebex.android.lib.utils;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;

/**
 * Drawable 工具类
 */
public class DrawableUtils {
    public static Drawable tintDrawable(Drawable drawable, ColorStateList colorStateList) {
        // The tint is set on the wrapper, so callers must use the returned drawable rather than
        // the one passed in.
        Drawable dd = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(dd, colorStateList);
        return dd;
    }
}
