/*
 * Reports under the event name friend_teammates, carrying only setParams values, if any, plus the
 * base properties.
 */
package com.evmebex.android.clickaction.aliaction;

import android.content.Context;

public class GroupRecruitJoinAction extends BaseAliCountAction {
	private final String eventName = "friend_teammates";

	public GroupRecruitJoinAction(Context context) {
		super(context);
	}

	@Override
	public String getEventName() {
		return eventName;
	}

}
