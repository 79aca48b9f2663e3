package com.evmebex.android.events.update;

/**
 * Posted when the update download starts.
 */
public class EventDownloadStart {
}
