package com.evmebex.android.lib.utils;

import android.content.pm.ApplicationInfo;

public class AppUtils {

    /**
     * True for a debuggable build of the app.
     */
    public static boolean isDebugable() {
        try {
            return (ContextHolder.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }
}
