package com.evmebex.widgets;

import android.text.Spannable;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Link-only movement method (see {@link ClickableMovementMethod}). It can also be set as a
 * TextView's OnTouchListener, in which case the TextView keeps its own movement method and only
 * taps on link spans are handled here.
 */
public class LinkMovementMethodOverride extends ClickableMovementMethod implements View.OnTouchListener {

    private static LinkMovementMethodOverride sInstance;

    public static LinkMovementMethodOverride getInstance() {
        if (sInstance == null) {
            sInstance = new LinkMovementMethodOverride();
        }
        return sInstance;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!(v instanceof TextView)) {
            return false;
        }
        TextView widget = (TextView) v;
        CharSequence text = widget.getText();
        if (text instanceof Spannable) {
            return onTouchEvent(widget, (Spannable) text, event);
        }
        if (text instanceof Spanned) {
            return onTouchEvent(widget, android.text.SpannableString.valueOf(text), event);
        }
        return false;
    }
}
