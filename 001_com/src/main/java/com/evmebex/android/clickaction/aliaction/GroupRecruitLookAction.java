/*
 * Reports under the event name friend_content, carrying only setParams values, if any, plus the
 * base properties.
 */
package com.evmebex.android.clickaction.aliaction;

import android.content.Context;

public class GroupRecruitLookAction extends BaseAliCountAction {
	private final String eventName = "friend_content";

	public GroupRecruitLookAction(Context context) {
		super(context);
	}

	@Override
	public String getEventName() {
		return eventName;
	}

}
