package com.evmebex.android.events.chat;

/**
 * Chat messages have finished loading after the connection.
 */
public class EventChatCollectionDone {
}
