package com.evmebex.android.events.replay;

/**
 * The master's own state changed (applied, settings saved): master pages reload their data.
 */
public class EventPlayRefreshMasterList {
}
