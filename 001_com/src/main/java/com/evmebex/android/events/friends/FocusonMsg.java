package com.evmebex.android.events.friends;

/**
 * Posted when the follow or fan counts changed, so the profile rereads them.
 */
public class FocusonMsg {
}
