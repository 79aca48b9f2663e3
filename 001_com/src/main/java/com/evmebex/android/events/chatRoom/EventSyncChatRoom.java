package com.evmebex.android.events.chatRoom;

/**
 * Posted after the cached list of joined chat rooms changed.
 */
public class EventSyncChatRoom {
}
