package com.evmebex.android.events.chat;

/**
 * The chat connection is made.
 */
public class EventChatConnectDone {
}
