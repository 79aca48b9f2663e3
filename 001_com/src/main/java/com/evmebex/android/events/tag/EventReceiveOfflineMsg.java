package com.evmebex.android.events.tag;

/**
 * Offline messages were received; tag lists refresh.
 */
public class EventReceiveOfflineMsg {
}
