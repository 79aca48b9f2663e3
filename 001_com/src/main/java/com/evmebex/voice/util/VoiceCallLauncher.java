package com.evmebex.voice.util;

import android.content.Context;

import com.evmebex.voice.navigation.VoiceCallNavigator;
import com.evmebex.voice.service.VoiceCallService;

/**
 * Brings back the page of the call in progress (for example from its floating window or from the
 * chat with the other party). Without a call nothing opens.
 */
public class VoiceCallLauncher {

    public static void start(Context context) {
        if (VoiceCallService.getInstance() == null || VoiceCallService.getInstance().getSession() == null) return;
        VoiceCallNavigator.openCallActivity(context);
    }
}
