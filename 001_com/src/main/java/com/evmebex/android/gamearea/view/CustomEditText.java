/*
 * Edit text that reports input method intent to a callback: a touch makes it focusable, requests
 * focus and reports true, while a back key seen before the input method reports false. Both events
 * still go on to their normal handling, so the callback only observes them.
 */
package com.evmebex.android.gamearea.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

public class CustomEditText extends AppCompatEditText {
    private InputMethodCallback mCallBackInputMethod;

    public void setCallBackInputMethod(InputMethodCallback mCallBackInputMethod) {
        this.mCallBackInputMethod = mCallBackInputMethod;
    }

    public CustomEditText(Context context) {
        this(context, null);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnTouchListener();
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the back key is reported, and returning false lets the input method still handle it
        // and close itself.
        if (keyCode == KeyEvent.KEYCODE_BACK && mCallBackInputMethod != null) {
            mCallBackInputMethod.onInputMethodChanged(false);
        }
        return false;
    }


    private void setOnTouchListener() {
        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CustomEditText.this.setFocusable(true);
                CustomEditText.this.setFocusableInTouchMode(true);
                CustomEditText.this.requestFocus();
                if (mCallBackInputMethod != null) {
                    mCallBackInputMethod.onInputMethodChanged(true);
                }
                // Returning false lets normal touch handling continue, so the cursor still moves
                // and the keyboard can open.
                return false;
            }
        });
    }

    public interface InputMethodCallback {
        void onInputMethodChanged(boolean isShow);
    }
}
