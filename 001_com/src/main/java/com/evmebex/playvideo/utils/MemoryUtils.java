package com.evmebex.playvideo.utils;

import android.app.ActivityManager;
import android.content.Context;

/**
 * The device's memory.
 */
public final class MemoryUtils {

    private MemoryUtils() {
    }

    /** The memory available to apps now, in bytes (0 when unknown). */
    public static long getAvailableMemory(Context context) {
        if (context == null) {
            return 0;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return 0;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        return info.availMem;
    }
}
