/*
 * Registers one connectivity-change receiver on the given context and unregisters it again. The
 * receiver is created lazily, so repeated register calls add no second receiver, and unregistering
 * clears the reference so that a later register creates a fresh one.
 */
package com.evmebex.playvideo.utils;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.evmebex.playvideo.receiver.NetBroadcastReceiver;

/**
 * 广播管理
 */


public class BroadcastUtil {

    private final Context context;
    private NetBroadcastReceiver netReceiver;

    public BroadcastUtil(Context context) {
        this.context = context;
    }

    //注册网络广播
    public void registerNetReceiver() {
        if (netReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            filter.setPriority(1000);
            netReceiver = new NetBroadcastReceiver();
            context.registerReceiver(netReceiver, filter);
        }
    }

    //反注册网络广播
    public void unregisterNetReceiver() {
        if (netReceiver != null) {
            context.unregisterReceiver(netReceiver);

        }
        // Cleared even when nothing was registered, so after this call registerNetReceiver always
        // builds and registers a new receiver.
        netReceiver = null;
    }

}
