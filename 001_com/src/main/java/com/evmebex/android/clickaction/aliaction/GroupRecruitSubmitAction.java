/*
 * Reports under the event name friend_join. setFriendId replaces params with a single friend_id
 * entry, to which sendEvent adds the base properties.
 */
package com.evmebex.android.clickaction.aliaction;

import android.content.Context;

import java.util.HashMap;

public class GroupRecruitSubmitAction extends BaseAliCountAction {
	private final String eventName = "friend_join";

	public GroupRecruitSubmitAction(Context context) {
		super(context);
	}

	public void setFriendId(String friendId) {
		params = new HashMap<String, String>();
		params.put("friend_id", friendId);
	}

	@Override
	public String getEventName() {
		return eventName;
	}

}
