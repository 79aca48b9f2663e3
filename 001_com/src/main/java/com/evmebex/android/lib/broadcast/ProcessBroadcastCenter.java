package com.evmebex.android.lib.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.evmebex.android.lib.utils.ContextHolder;

/**
 * Broadcasts that reach the app's other processes too (the call and chat room services): system
 * broadcasts limited to the app's own package.
 */
public class ProcessBroadcastCenter {

    private static final ProcessBroadcastCenter INSTANCE = new ProcessBroadcastCenter();

    public static ProcessBroadcastCenter getInstance() {
        return INSTANCE;
    }

    public void registerReceiver(Context context, BroadcastReceiver receiver, String... actions) {
        if (context == null || receiver == null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public void unregisterReceiver(Context context, BroadcastReceiver receiver, String... actions) {
        if (context == null || receiver == null) {
            return;
        }
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // not registered
        }
    }

    public Sender action(String action) {
        return new Sender(new Intent(action));
    }

    public Sender intent(Intent intent) {
        return new Sender(intent);
    }

    public static class Sender {
        private final Intent intent;

        Sender(Intent intent) {
            this.intent = intent;
        }

        public void broadcast() {
            broadcast(ContextHolder.getContext());
        }

        public void broadcast(Context context) {
            Context target = context == null ? ContextHolder.getContext() : context;
            intent.setPackage(target.getPackageName());
            target.sendBroadcast(intent);
        }
    }
}
