/*
 * Reports the group_signout event. setSignoutGroupId replaces params with one group_id entry, and
 * sendEvent adds the base properties to it.
 */
package com.evmebex.android.clickaction.aliaction;

import android.content.Context;

import java.util.HashMap;

public class GroupSignoutAction extends BaseAliCountAction {
	private final String eventName = "group_signout";

	public GroupSignoutAction(Context context) {
		super(context);
	}

	public void setSignoutGroupId(String groupId) {
		params = new HashMap<String, String>();
		params.put("group_id", groupId);
	}

	@Override
	public String getEventName() {
		return eventName;
	}

}
