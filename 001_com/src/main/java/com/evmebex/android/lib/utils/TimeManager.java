package com.evmebex.android.lib.utils;

/**
 * The time used for server-side values, in seconds.
 */
public class TimeManager {

    private static final TimeManager INSTANCE = new TimeManager();

    public static TimeManager getInstance() {
        return INSTANCE;
    }

    public long getServiceTime() {
        return System.currentTimeMillis() / 1000;
    }
}
