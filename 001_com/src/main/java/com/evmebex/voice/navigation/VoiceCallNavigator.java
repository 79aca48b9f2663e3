package com.evmebex.voice.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evmebex.voice.activity.CallingActivity;

/**
 * Opens the call page of the current call.
 */
public class VoiceCallNavigator {

    public static void openCallActivity(Context context) {
        if (context == null) return;
        Intent intent = new Intent(context, CallingActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }
}
