package com.evmebex.widgets;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * The small "follow" button of recommendation rows. {@link #setFocusonName(String, String)} sets
 * its label and state: "2" (following) and "3" (mutual) show the button as done, in grey; every
 * other state ("1" follow, "4" group, "6" ...) shows it as an action, in the accent colour.
 */
public class CommonFocusonTextView extends AppCompatTextView {

    private static final int ACTION_COLOR = 0xFFFF6A3C;
    private static final int DONE_COLOR = 0xFFBBBBBB;

    private String state;

    public CommonFocusonTextView(Context context) {
        this(context, null);
    }

    public CommonFocusonTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public CommonFocusonTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
    }

    public void setFocusonName(String state, String name) {
        this.state = state;
        setText(name);
        boolean done = "2".equals(state) || "3".equals(state);
        int color = done ? DONE_COLOR : ACTION_COLOR;
        setTextColor(color);
        GradientDrawable bg = new GradientDrawable();
        float density = getResources().getDisplayMetrics().density;
        bg.setCornerRadius(12 * density);
        bg.setStroke(Math.max(1, (int) density), color);
        bg.setColor(0x00000000);
        setBackground(bg);
        setSelected(done);
    }

    /** The state code last set ("1", "2", ...), or null. */
    public String getFocusonState() {
        return state;
    }
}
