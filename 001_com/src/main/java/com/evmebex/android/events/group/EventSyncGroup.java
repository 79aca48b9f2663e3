package com.evmebex.android.events.group;

/**
 * Posted after the cached group list changed, so group lists reload.
 */
public class EventSyncGroup {
}
