/*
 * Static guard against rapid repeat clicks. Each isDoubleClick call stores the current time and
 * reports whether it came within 1000 ms of the previous call.
 */
package com.evmebex.android.lib.utils;

/**
 * 防快速点击的工具类
 */

public class NoDoubleClickUtils {

    private static final int SPACE_TIME = 1000;
    private static long lastClickTime;

    public static void initLastClickTime() {
        lastClickTime = 0;
    }

    public synchronized static boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        boolean isDoubleClick = currentTime - lastClickTime <= SPACE_TIME;
        // The time is updated even on a repeat, so taps every 900 ms keep reporting true.
        lastClickTime = currentTime;
        return isDoubleClick;
    }
}
