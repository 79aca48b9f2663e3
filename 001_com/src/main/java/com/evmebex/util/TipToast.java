package com.evmebex.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A short toast with an icon left of its text, the text in the given colour.
 */
public class TipToast {

    public static Toast make(Context context, int iconRes, int textRes, int textColor) {
        return make(context, iconRes, context.getString(textRes), textColor);
    }

    public static Toast make(Context context, int iconRes, String text, int textColor) {
        return make(context, context.getResources().getDrawable(iconRes), text, textColor);
    }

    public static Toast make(Context context, Drawable icon, String text, int textColor) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(textColor);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        if (icon != null) {
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            textView.setCompoundDrawables(icon, null, null, null);
            textView.setCompoundDrawablePadding(icon.getIntrinsicWidth() / 4);
        }
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(0xEEFFFFFF);
        layout.addView(textView);
        Toast toast = new Toast(context.getApplicationContext());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(layout);
        return toast;
    }
}
