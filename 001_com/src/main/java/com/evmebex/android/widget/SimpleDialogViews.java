package com.evmebex.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds the plain white message dialogs of this package in code: a message and one row of
 * buttons separated by thin lines.
 */
final class SimpleDialogViews {

    static final int TEXT_COLOR = 0xFF333333;
    static final int LINE_COLOR = 0xFFE5E5E5;
    static final int ACCENT_COLOR = 0xFFFF6A3C;

    private SimpleDialogViews() {
    }

    static int dp(Context c, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, c.getResources().getDisplayMetrics());
    }

    static LinearLayout root(Context c) {
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(c, 8));
        root.setBackground(bg);
        root.setMinimumWidth(dp(c, 270));
        return root;
    }

    static TextView message(Context c, CharSequence text) {
        TextView tv = new TextView(c);
        tv.setText(text);
        tv.setTextColor(TEXT_COLOR);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setGravity(Gravity.CENTER);
        int p = dp(c, 20);
        tv.setPadding(p, dp(c, 28), p, dp(c, 28));
        return tv;
    }

    static View hLine(Context c) {
        View v = new View(c);
        v.setBackgroundColor(LINE_COLOR);
        v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return v;
    }

    static View vLine(Context c) {
        View v = new View(c);
        v.setBackgroundColor(LINE_COLOR);
        v.setLayoutParams(new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        return v;
    }

    static TextView button(Context c, CharSequence text, int color, View.OnClickListener l) {
        TextView b = new TextView(c);
        b.setText(text);
        b.setTextColor(color);
        b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        b.setGravity(Gravity.CENTER);
        b.setLayoutParams(new LinearLayout.LayoutParams(0, dp(c, 48), 1f));
        b.setOnClickListener(l);
        return b;
    }

    static void prepareWindow(Window w) {
        if (w != null) {
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
