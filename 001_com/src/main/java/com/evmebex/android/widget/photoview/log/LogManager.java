package com.evmebex.android.widget.photoview.log;

import android.util.Log;

/**
 * The logger of the picture and download code; it writes to the Android log.
 */
public final class LogManager {

    private static Logger logger = new Logger() {
        public int v(String tag, String msg) { return Log.v(tag, msg); }
        public int v(String tag, String msg, Throwable tr) { return Log.v(tag, msg, tr); }
        public int i(String tag, String msg) { return Log.i(tag, msg); }
        public int i(String tag, String msg, Throwable tr) { return Log.i(tag, msg, tr); }
        public int d(String tag, String msg) { return Log.d(tag, msg); }
        public int d(String tag, String msg, Throwable tr) { return Log.d(tag, msg, tr); }
        public int w(String tag, String msg) { return Log.w(tag, msg); }
        public int w(String tag, String msg, Throwable tr) { return Log.w(tag, msg, tr); }
        public int e(String tag, String msg) { return Log.e(tag, msg); }
        public int e(String tag, String msg, Throwable tr) { return Log.e(tag, msg, tr); }
    };

    private LogManager() {
    }

    public static Logger getLogger() {
        return logger;
    }
}
