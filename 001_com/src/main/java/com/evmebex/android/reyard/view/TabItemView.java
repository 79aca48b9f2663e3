package com.evmebex.android.reyard.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The label of a sort tab on a yard's page. The selected tab is drawn larger (setTextSize 14, in
 * sp) and bold; the others smaller and regular.
 */
public class TabItemView extends LinearLayout {

    private static final int SELECTED_SIZE = 14;

    private final TextView titleView;

    public TabItemView(Context context) {
        this(context, null);
    }

    public TabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setTextSize(12);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public void setTextSize(int sp) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        titleView.setTypeface(sp >= SELECTED_SIZE ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }
}
