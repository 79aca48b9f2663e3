package com.evmebex.android.events;

/**
 * Posted after a game role was bound, unbound or changed, so the role lists reload.
 */
public class EventSyncBindRoleList {
}
