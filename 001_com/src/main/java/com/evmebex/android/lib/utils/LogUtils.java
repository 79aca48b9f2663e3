/*
 * Static wrappers over android.util.Log. Each one-argument method forwards to its two-argument
 * form with the default tag, and the two-argument forms log the message after passing it through
 * String.valueOf.
 */
package com.evmebex.android.lib.utils;

import android.util.Log;

import org.json.JSONException;

/**
 * Logcat output under the tag "LYG" unless one is given.
 */
public class LogUtils {

    private static final String TAG = "LYG";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before Log receives it.
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void showException(JSONException e) {
        // Logs the message "json" under the default tag, with the exception's stack trace
        // appended.
        Log.e(TAG, "json", e);
    }
}
