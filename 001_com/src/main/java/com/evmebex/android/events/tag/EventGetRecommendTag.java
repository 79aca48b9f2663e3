package com.evmebex.android.events.tag;

/**
 * Carries no tags; the event type is its only content, plus the tag_rec flag of the config
 * that asked for it (0 when posted without one).
 */
public class EventGetRecommendTag {
	private int tagRec;

	public EventGetRecommendTag() {
	}

	public EventGetRecommendTag(int tagRec) {
		this.tagRec = tagRec;
	}

	public int getTagRec() {
		return tagRec;
	}
}
