package com.evmebex.android.events.friends;

/**
 * Posted after the friend or follow relations changed, so friend lists reload.
 */
public class EventRefreshFriendList {
}
