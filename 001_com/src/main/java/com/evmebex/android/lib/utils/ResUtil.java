package com.evmebex.android.lib.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * Resource lookups, by default against the application context.
 */
public class ResUtil {

    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }

    public static int getColor(int resId) {
        return getColor(ContextHolder.getContext(), resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    public static Drawable getDrawable(int resId) {
        return getDrawable(ContextHolder.getContext(), resId);
    }

    public static int getDimens(Context context, int resId) {
        return context.getResources().getDimensionPixelSize(resId);
    }

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }

    public static String getString(Context context, int resId, Object... args) {
        return context.getString(resId, args);
    }

    public static String getString(int resId) {
        return ContextHolder.getContext().getString(resId);
    }

    public static String getString(int resId, Object... args) {
        return ContextHolder.getContext().getString(resId, args);
    }

    /**
     * The label in the first colour followed by the value in the second, as HTML for Html.fromHtml.
     */
    public static String getColorString(String label, String value, int labelColor, int valueColor) {
        return String.format("<font color=\"#%06X\">%s</font><font color=\"#%06X\">%s</font>",
                0xFFFFFF & labelColor, label == null ? "" : label, 0xFFFFFF & valueColor, value == null ? "" : value);
    }

    /**
     * The resource ids listed in an array resource.
     */
    public static int[] getResArray(int arrayId) {
        TypedArray array = ContextHolder.getContext().getResources().obtainTypedArray(arrayId);
        int[] ids = new int[array.length()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = array.getResourceId(i, 0);
        }
        array.recycle();
        return ids;
    }

    /**
     * The fraction clamped to 0..1.
     */
    public static float getGradientOne(float fraction) {
        return Math.max(0f, Math.min(1f, fraction));
    }

    /**
     * The colour of the resource with its alpha scaled by the fraction.
     */
    public static int getAlphaColor(float fraction, int colorRes) {
        int color = getColor(colorRes);
        int alpha = Math.round(Color.alpha(color) * getGradientOne(fraction));
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * The colour between the two resources: the first at 0, the second at 1.
     */
    public static int getGradientColor(float fraction, int fromColorRes, int toColorRes) {
        float f = getGradientOne(fraction);
        int from = getColor(fromColorRes);
        int to = getColor(toColorRes);
        return Color.argb(
                Math.round(Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * f),
                Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * f),
                Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * f),
                Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * f));
    }
}
