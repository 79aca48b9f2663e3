package com.evmebex.android.helper;

import com.evmebex.android.utils.HighlightClickSpanUtils;

/**
 * A highlighted, clickable name inside a group or system notice: the display text, its link type
 * ("1" a user) and what it points to, in the form HighlightClickSpanUtils.makeSpan reads back.
 */
public class MessageTextFormatter {

    public static String format(String display, String type, String target) {
        return HighlightClickSpanUtils.makeSource(display, type, target);
    }

    public static String formatLink(String display, String type, String target) {
        return format(display, type, target);
    }

    public static String formatUserLink(String display, String type, String target) {
        return format(display, type, target);
    }

    public static String buildUserLink(String display, String type, String target) {
        return format(display, type, target);
    }

    public static String buildStyledText(String display, String type, String target) {
        return format(display, type, target);
    }
}
