package com.evmebex.chatroom.contract;

import android.view.View;

import com.evmebex.android.lib.intent.BundleData;

/**
 * An action picked in a seat or user dialog. data carries the "seat" concerned and, for the
 * blacklist action 35, "black": the user's current state, 1 blacklisted, 2 not.
 */
public interface OnSeatActionListener {
    void onAction(View view, int action, BundleData data);
}
