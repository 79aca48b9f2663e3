package com.evmebex.android.lib.utils;

import java.util.Locale;

/**
 * Durations.
 */
public class DateUtils {

    /**
     * The distance between two times, in the unit they are given in.
     */
    public static long cdLongTime(long from, long to) {
        return Math.abs(to - from);
    }

    /**
     * Milliseconds as mm:ss.
     */
    public static String timeParse(long millis) {
        long seconds = Math.round(millis / 1000.0);
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }
}
