/*
 * Broadcast receiver that accepts any intent and does nothing with it, since onReceive has an
 * empty body.
 */
package com.evmebex.chatroom.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

@Deprecated
public class ChatRoomBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
