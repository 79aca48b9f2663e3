package com.evmebex.android.events.chat;

/**
 * Posted while the user chats with a stranger; the one-to-one chat screen listens for it.
 */
public class EventChattingStranger {
}
