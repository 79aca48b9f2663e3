package com.evmebex.android.events.yard;

/**
 * Posted when the user's game roles must be reloaded on the "my roles" screen.
 */
public class EventMyRolesRefresh {
}
