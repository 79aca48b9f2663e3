/*
 * Reports the find_yard event, carrying only setParams values, if set, plus the base properties.
 */
package com.evmebex.android.clickaction.aliaction;

import android.content.Context;

public class FindYardJoinAction extends BaseAliCountAction {
	private final String eventName = "find_yard";

	public FindYardJoinAction(Context context) {
		super(context);
	}

	@Override
	public String getEventName() {
		return eventName;
	}

}
