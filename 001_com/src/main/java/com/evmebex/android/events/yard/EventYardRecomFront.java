package com.evmebex.android.events.yard;

/**
 * The followed yards changed, so the recommended page reloads its yards.
 */
public class EventYardRecomFront {
}
