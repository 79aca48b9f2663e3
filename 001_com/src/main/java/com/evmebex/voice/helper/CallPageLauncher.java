package com.evmebex.voice.helper;

import android.content.Context;
import android.content.Intent;

import com.evmebex.voice.activity.CallingActivity;

/**
 * Opens the call page from the call service: for a call that rings or is on, and for an outgoing
 * call that still waits for its channel (the pre-call page, with the place it was started from).
 */
public class CallPageLauncher {

    public static void showCallingPage(Context context) {
        open(context, null);
    }

    public static void showPreCallPage(Context context, String whereFrom) {
        open(context, whereFrom);
    }

    private static void open(Context context, String whereFrom) {
        if (context == null) return;
        Intent intent = new Intent(context, CallingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (whereFrom != null) {
            intent.putExtra("whereFrom", whereFrom);
        }
        context.startActivity(intent);
    }
}
