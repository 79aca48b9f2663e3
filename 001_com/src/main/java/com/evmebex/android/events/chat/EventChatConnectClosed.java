package com.evmebex.android.events.chat;

/**
 * The chat connection was closed.
 */
public class EventChatConnectClosed {
}
