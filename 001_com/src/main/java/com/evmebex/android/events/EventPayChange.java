package com.evmebex.android.events;

/**
 * Posted when an old-style payment ended, paid or not, so the wallet screens reload.
 */
public class EventPayChange {
}
