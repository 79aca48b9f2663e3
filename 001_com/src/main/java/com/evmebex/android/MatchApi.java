package com.evmebex.android;

import android.content.Context;

import com.evmebex.android.core.cache.ICacheCallback;

/**
 * The name the match screens use for R.uploadMatch, which sends a match command to the server.
 */
public class MatchApi {

    public static void uploadMatch(Context context, String cmd, int removeUserId, ICacheCallback callback) {
        R.uploadMatch(context, cmd, removeUserId, callback);
    }
}
