package com.evmebex.android.rebindgames.adapter;

import android.util.Log;

/**
 * Debug logging of the bind-game adapters.
 */
class DebugLog {

    static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
