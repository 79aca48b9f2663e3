package com.evmebex.android.events;

/**
 * Posted when the "my messages" unread state changed, so the profile and main tabs redraw the dot.
 */
public class EventProfileMyMsg {
}
