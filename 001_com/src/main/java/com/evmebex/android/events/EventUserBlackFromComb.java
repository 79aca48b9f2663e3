package com.evmebex.android.events;

/**
 * Posted when the server reports that the current user is blocked.
 */
public class EventUserBlackFromComb {
}
