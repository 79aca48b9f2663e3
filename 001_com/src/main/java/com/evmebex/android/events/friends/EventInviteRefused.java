package com.evmebex.android.events.friends;

/**
 * Posted when a friend invite was refused.
 */
public class EventInviteRefused {
}
