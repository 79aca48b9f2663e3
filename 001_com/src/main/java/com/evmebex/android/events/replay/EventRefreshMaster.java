package com.evmebex.android.events.replay;

/**
 * Posted when the master crown on the profile must be redrawn.
 */
public class EventRefreshMaster {
}
