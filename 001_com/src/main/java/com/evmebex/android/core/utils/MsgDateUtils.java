package com.evmebex.android.core.utils;

import android.content.Context;

import java.util.Date;

/**
 * Time stamps of chat messages.
 */
public class MsgDateUtils {

    public static boolean isSameMinute(long time1, long time2) {
        return DateUtil.isSameMinute(time1, time2);
    }

    public static String getTimestampString(Date date) {
        return DateUtil.getDateString(date.getTime(), 3);
    }

    public static String getTimestampString(Context context, Date date) {
        return getTimestampString(date);
    }
}
