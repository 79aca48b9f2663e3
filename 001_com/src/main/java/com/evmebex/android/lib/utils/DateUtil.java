package com.evmebex.android.lib.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts of lists and chats.
 */
public class DateUtil {

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static String getNowString(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    public static String getCurrTime(String pattern) {
        return getNowString(pattern);
    }

    /**
     * Today as yyyy-MM-dd.
     */
    public static String getSystemData() {
        return getNowString("yyyy-MM-dd");
    }

    public static String millis2String(long millis, SimpleDateFormat format) {
        return format.format(new Date(millis));
    }

    /**
     * Seconds as HH:mm:ss.
     */
    public static String formatHHmmss(long seconds) {
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    public static boolean isSameMinute(long time1, long time2) {
        return Math.abs(time1 - time2) < 60 * 1000;
    }

    /**
     * A time in milliseconds as text. Style 1: yyyy-MM-dd; 2: MM-dd HH:mm; 3: HH:mm today,
     * "昨天 HH:mm" yesterday, MM-dd HH:mm this year, yyyy-MM-dd HH:mm before; any other style:
     * yyyy-MM-dd HH:mm.
     */
    public static String getDateString(long millis, int style) {
        Date date = new Date(millis);
        switch (style) {
            case 1:
                return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
            case 2:
                return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(date);
            case 3:
                Calendar then = Calendar.getInstance();
                then.setTime(date);
                Calendar now = Calendar.getInstance();
                String hm = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
                Calendar yesterday = (Calendar) now.clone();
                yesterday.add(Calendar.DAY_OF_YEAR, -1);
                if (then.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
                        && then.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)) {
                    return "昨天 " + hm;
                }
                if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
                    int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
                    if (days == 0) {
                        return hm;
                    }
                    if (days == 1) {
                        return "昨天 " + hm;
                    }
                    return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(date);
                }
                return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
            default:
                return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
        }
    }

    public static String getTimestampString(long millis) {
        return getDateString(millis, 3);
    }

    /**
     * A time in seconds relative to now: "刚刚", "N分钟前", "N小时前", else the date.
     */
    public static String getTimeFormatText(long seconds) {
        long millis = seconds < 1000000000000L ? seconds * 1000L : seconds;
        long diff = System.currentTimeMillis() - millis;
        if (diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        return getDateString(millis, 1);
    }
}
