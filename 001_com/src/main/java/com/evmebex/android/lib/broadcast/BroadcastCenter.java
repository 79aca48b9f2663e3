package com.evmebex.android.lib.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.evmebex.android.lib.intent.BundleData;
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

    /**
     * Values to send along; they travel under an extra named like the action.
     */
    public Sender extras(BundleData data) {
        return new Sender(new Intent()).extras(data);
    }

    public static class Sender {
        private final Intent intent;
        private BundleData data;

        Sender(Intent intent) {
            this.intent = intent;
        }

        public Sender action(String action) {
            intent.setAction(action);
            return this;
        }

        public Sender extras(BundleData data) {
            this.data = data;
            return this;
        }

        public Sender put(String key, String value) {
            intent.putExtra(key, value);
            return this;
        }

        public void broadcast() {
            broadcast(ContextHolder.getContext());
        }

        public void broadcast(Context context) {
            if (data != null && intent.getAction() != null) {
                intent.putExtra(intent.getAction(), data);
            }
            LocalBroadcastManager.getInstance(context == null ? ContextHolder.getContext() : context).sendBroadcast(intent);
        }
    }
}
