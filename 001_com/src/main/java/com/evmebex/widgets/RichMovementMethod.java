package com.evmebex.widgets;

import android.text.Spannable;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Movement method of the rich text editor's input boxes: a tap on a link span opens it, any other
 * touch moves the cursor and selects text as in a plain EditText.
 */
public class RichMovementMethod extends ClickableMovementMethod {

    private static RichMovementMethod sInstance;

    public static RichMovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new RichMovementMethod();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN)
                && findSpan(widget, buffer, event) != null) {
            return super.onTouchEvent(widget, buffer, event);
        }
        // Not on a link: keep the editor's cursor handling.
        return android.text.method.ArrowKeyMovementMethod.getInstance().onTouchEvent(widget, buffer, event);
    }
}
