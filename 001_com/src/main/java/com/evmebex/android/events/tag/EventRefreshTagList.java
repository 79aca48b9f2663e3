package com.evmebex.android.events.tag;

/**
 * The tag (conversation) list changed and is reloaded from the local store.
 */
public class EventRefreshTagList {
}
