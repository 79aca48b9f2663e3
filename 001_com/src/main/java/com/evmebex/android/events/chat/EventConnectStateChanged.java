package com.evmebex.android.events.chat;

/**
 * No state is carried; only the event type reaches receivers.
 */
public class EventConnectStateChanged {
}
