package com.evmebex.android.me.utils;

/**
 * Whether the fans entry shows its red dot: a new fan came and the fans page was not seen since.
 */
public class FanRedDotHelper {

    private FanRedDotHelper() {
    }

    public static boolean hasNewFans() {
        return StatusBarUtils.hasNewFans();
    }
}
