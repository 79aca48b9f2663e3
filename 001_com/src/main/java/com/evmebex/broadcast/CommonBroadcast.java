package com.evmebex.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Base of the app's in-process broadcast receivers (see BroadcastCenter); a screen overrides
 * onReceive and calls up to it first.
 */
public class CommonBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
