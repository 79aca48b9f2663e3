package com.evmebex.android.link;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.evmebex.android.helper.MessageTextFormatter;
import com.evmebex.android.utils.HighlightClickSpanUtils;

/**
 * Highlighted names in chat notices: building them (see MessageTextFormatter) and turning a
 * notice back into text with clickable names.
 */
public class MessageTextUtils {

    public static String formatUserLink(String display, String type, String target) {
        return MessageTextFormatter.format(display, type, target);
    }

    public static String buildNameText(String display, String type, String target) {
        return MessageTextFormatter.format(display, type, target);
    }

    public static String buildUserLink(String display, String type, String target) {
        return MessageTextFormatter.format(display, type, target);
    }

    public static SpannableStringBuilder buildHighlightText(Context context, String source) {
        return HighlightClickSpanUtils.makeSpan(context, source);
    }
}
