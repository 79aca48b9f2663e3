package com.evmebex.android.events.update;

/**
 * Posted when the update download ends, whether it succeeded or not.
 */
public class EventDownloadEnd {
}
