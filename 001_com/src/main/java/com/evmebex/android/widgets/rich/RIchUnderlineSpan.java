/*
 * An underline span that draws an underline when built with true, and removes the underline from
 * the covered text when built with false.
 */
package com.evmebex.android.widgets.rich;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

/**
 * DESC：下划线
 */

public class RIchUnderlineSpan extends UnderlineSpan {
    private boolean isUnderline = true;

    public RIchUnderlineSpan(boolean isUnderline) {
        this.isUnderline = isUnderline;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setUnderlineText(isUnderline);
    }
}
