package com.evmebex.android.events.tag;

/**
 * Carries no tags; the event type is its only content.
 */
public class EventGetRecommendTag {
}
