package com.evmebex.android.events.friends;

/**
 * Posted when the fans page is shown, so the profile refreshes its new-fans mark.
 */
public class FanMsg {
}
