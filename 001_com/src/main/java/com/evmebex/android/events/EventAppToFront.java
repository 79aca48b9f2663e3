package com.evmebex.android.events;

/**
 * Posted when the app comes back from the background.
 */
public class EventAppToFront {
}
