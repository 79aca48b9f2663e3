package com.evmebex.android.core.utils;

/**
 * Texts of the system message list.
 */
public class FormatUtils {

    public static String formatTime(long time) {
        return StringUtils.formatTime(time);
    }

    public static boolean isEmpty(String text) {
        return StringUtils.isEmptyOrNull(text);
    }

    /**
     * "" for an empty text.
     */
    public static String formatText(String text) {
        return StringUtils.isEmptyOrNull(text) ? "" : text;
    }
}
