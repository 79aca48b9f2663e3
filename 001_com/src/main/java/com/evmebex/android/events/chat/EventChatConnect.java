package com.evmebex.android.events.chat;

/**
 * The chat connection is being made.
 */
public class EventChatConnect {
}
