package com.evmebex.android.events;

/**
 * The unread count of the yard tab changed, so the tab badges are drawn again.
 */
public class EventYardRedNum {
}
