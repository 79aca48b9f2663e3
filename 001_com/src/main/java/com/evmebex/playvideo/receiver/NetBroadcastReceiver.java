package com.evmebex.playvideo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.evmebex.playvideo.utils.MasterUtils;

/**
 * Hears network changes and tells the master video pages: it broadcasts ACTION_NET_CHANGE (in
 * the app) with the new state (0 none, 1 Wi-Fi, 2 mobile) under the same key.
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    public static final String ACTION_NET_CHANGE = "com.evmebex.playvideo.receiver.netchange";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        Intent change = new Intent(ACTION_NET_CHANGE);
        change.setPackage(context.getPackageName());
        change.putExtra(ACTION_NET_CHANGE, MasterUtils.getNetState(context));
        context.sendBroadcast(change);
    }
}
