package com.evmebex.android.core;

/**
 * Posted by the Retrofit and chat-room paths when the server reports the session as ended
 * (errcode -1001 or -1002), the same codes for which BaseService posts EventLogout. It is an
 * EventLogout, so the subscribers of that event handle it too.
 */
public class TokenFailEvent extends EventLogout {
}
