package com.evmebex.android.events.group;

/**
 * A group was added to a tag, so the tag's group list reloads.
 */
public class EventTagGroupAddSuccess {
}
