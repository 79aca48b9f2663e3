package com.evmebex.android.lib.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * One Handler on the main thread.
 */
public class UIHandler {

    private static Handler handler;

    public static synchronized Handler get() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
