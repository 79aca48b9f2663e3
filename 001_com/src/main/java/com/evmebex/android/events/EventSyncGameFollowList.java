/*
 * Fieldless marker type; an instance carries no data beyond its type.
 */
package com.evmebex.android.events;

public class EventSyncGameFollowList {

}
