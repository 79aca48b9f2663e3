package com.evmebex.android.events.chat;

/**
 * A chat message arrived or changed; message lists refresh.
 */
public class EventChatMessage {
}
