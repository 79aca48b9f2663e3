package com.evmebex.android.rebindgames.adapter;

import android.util.Log;

/**
 * Debug logging of the list adapters (bind-game and group lists).
 */
public class DebugLog {

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
