/*
 * Reports the dynamic_release event with only setParams values, if any, plus the base properties.
 */
package com.evmebex.android.clickaction.aliaction;

import android.content.Context;

public class DynamicReleaseAction extends BaseAliCountAction {
	private final String eventName = "dynamic_release";

	public DynamicReleaseAction(Context context) {
		super(context);
	}

	@Override
	public String getEventName() {
		return eventName;
	}

}
