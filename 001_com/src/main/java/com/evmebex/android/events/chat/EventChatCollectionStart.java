package com.evmebex.android.events.chat;

/**
 * Chat messages start loading after the connection.
 */
public class EventChatCollectionStart {
}
