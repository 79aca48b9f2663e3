package com.evmebex.android.events;

/**
 * Posted after the local blacklist changed, so screens reload it.
 */
public class EventSyncBlackList {
}
