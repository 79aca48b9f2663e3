package com.evmebex.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

/**
 * Puts a drawable beside a text view's text. position is the side: 0 left, 1 top, 2 right,
 * 3 bottom; a resource id of 0 clears that side.
 */
public class DrawableHelper {

    public static void setTextDrawable(Context context, TextView textView, int resId, int position) {
        Drawable drawable = resId == 0 ? null : ContextCompat.getDrawable(context, resId);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        place(textView, drawable, position);
    }

    /** As setTextDrawable, with the drawable drawn at width x height pixels. */
    public static void setCompoundDrawable(Context context, TextView textView, int resId, int position, int width, int height) {
        Drawable drawable = resId == 0 ? null : ContextCompat.getDrawable(context, resId);
        if (drawable != null) {
            drawable.setBounds(0, 0, width, height);
        }
        place(textView, drawable, position);
    }

    public static void setCompoundDrawable(Context context, TextView textView, int resId, int position) {
        setTextDrawable(context, textView, resId, position);
    }

    public static void setDrawable(Context context, TextView textView, int resId, int position) {
        setTextDrawable(context, textView, resId, position);
    }

    public static void setTextViewDrawable(Context context, TextView textView, int resId, int position) {
        setTextDrawable(context, textView, resId, position);
    }

    /** A dot (or another small mark) beside the text. */
    public static void setDotDrawable(Context context, TextView textView, int resId, int position) {
        setTextDrawable(context, textView, resId, position);
    }

    /** The drawable as the view's background; the last argument is not used. */
    public static void setBackgroundRes(Context context, TextView textView, int resId, int unused) {
        textView.setBackground(resId == 0 ? null : ContextCompat.getDrawable(context, resId));
    }

    private static void place(TextView textView, Drawable drawable, int position) {
        Drawable[] current = textView.getCompoundDrawables();
        current[Math.max(0, Math.min(3, position))] = drawable;
        textView.setCompoundDrawables(current[0], current[1], current[2], current[3]);
    }
}
