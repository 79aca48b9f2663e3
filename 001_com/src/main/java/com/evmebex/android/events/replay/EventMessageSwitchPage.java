package com.evmebex.android.events.replay;

/**
 * Asks the main screen to show the message tab.
 */
public class EventMessageSwitchPage {
}
