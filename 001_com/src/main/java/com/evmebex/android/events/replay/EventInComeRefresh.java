package com.evmebex.android.events.replay;

/**
 * Posted after a withdrawal was applied for, so the wallet reloads its balances.
 */
public class EventInComeRefresh {
}
