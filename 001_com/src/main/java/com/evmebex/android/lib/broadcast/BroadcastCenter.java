package com.evmebex.android.lib.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.evmebex.android.lib.utils.ContextHolder;

/**
 * Broadcasts inside the app's process (LocalBroadcastManager):
 * {@code BroadcastCenter.getInstance().action("X").broadcast(context)}.
 */
public class BroadcastCenter {

    private static final BroadcastCenter INSTANCE = new BroadcastCenter();

    public static BroadcastCenter getInstance() {
        return INSTANCE;
    }

    public void registerReceiver(BroadcastReceiver receiver, String... actions) {
        if (receiver == null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(ContextHolder.getContext()).registerReceiver(receiver, filter);
    }

    /**
     * Unregisters the receiver from all its actions.
     */
    public void unregisterReceiver(BroadcastReceiver receiver, String... actions) {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(ContextHolder.getContext()).unregisterReceiver(receiver);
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

        public Sender put(String key, String value) {
            intent.putExtra(key, value);
            return this;
        }

        public void broadcast() {
            broadcast(ContextHolder.getContext());
        }

        public void broadcast(Context context) {
            LocalBroadcastManager.getInstance(context == null ? ContextHolder.getContext() : context).sendBroadcast(intent);
        }
    }
}
