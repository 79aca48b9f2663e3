package com.evmebex.android.events.group;

/**
 * Asks an open group card to load its group again.
 */
public class EventRefGroupCard {
}
