package com.evmebex.android.events.yard;

/**
 * The yards a user follows changed, so the list of all yards reloads.
 */
public class EventAllYardListRefresh {
}
