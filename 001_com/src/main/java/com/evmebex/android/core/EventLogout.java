package com.evmebex.android.core;

/**
 * Posted when the server reports the session as ended (errcode -1001 or -1002).
 */
public class EventLogout {
}
