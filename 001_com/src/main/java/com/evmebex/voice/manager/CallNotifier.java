package com.evmebex.voice.manager;

import com.evmebex.android.lib.broadcast.BroadcastCenter;
import com.evmebex.android.main.broadcast.UpDateChatFragmentTagBroadcast;

/**
 * Tells the rest of the app when a call ends: the friend list's tag of the other party is
 * refreshed after each ended call (UpDateChatFragmentTagBroadcast). Registered once.
 */
public class CallNotifier {

    private static UpDateChatFragmentTagBroadcast receiver;

    public static synchronized void init() {
        if (receiver == null) {
            receiver = new UpDateChatFragmentTagBroadcast();
            BroadcastCenter.getInstance().registerReceiver(receiver, "ACTION_VOICE_CALL_END", "ACTION_UPDAYA_TAG");
        }
    }
}
