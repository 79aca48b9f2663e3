package com.evmebex.android.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.KeyEvent;

/**
 * A multi-line looking EditText that takes no line breaks: the Enter key is ignored and pasted or
 * typed newlines are dropped, so the text stays one paragraph.
 */
public class MyEnterEditText extends AppCompatEditText {

    public MyEnterEditText(Context context) {
        super(context);
        init();
    }

    public MyEnterEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyEnterEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        InputFilter noNewline = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (c == '\n' || c == '\r') {
                        StringBuilder sb = new StringBuilder(end - start);
                        for (int j = start; j < end; j++) {
                            char cj = source.charAt(j);
                            if (cj != '\n' && cj != '\r') sb.append(cj);
                        }
                        return sb.toString();
                    }
                }
                return null;
            }
        };
        InputFilter[] old = getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = noNewline;
        setFilters(filters);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
