/*
 * Reports the open_video event, carrying only setParams values, if any, plus the base properties.
 */
package com.evmebex.android.clickaction.aliaction;

import android.content.Context;

public class OpenVideoAction extends BaseAliCountAction {
	private final String eventName = "open_video";


	public OpenVideoAction(Context context) {
		super(context);
	}

	
	@Override
	public String getEventName() {
		return eventName;
	}

}
