package com.evmebex.android.events.replay;

/**
 * Posted when the user's master (companion) status changed.
 */
public class EventMasterStatusChanged {
}
