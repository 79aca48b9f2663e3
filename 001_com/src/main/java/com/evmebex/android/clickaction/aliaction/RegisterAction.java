/*
 * Reports under the event name login_number, with only setParams values and the base properties.
 */
package com.evmebex.android.clickaction.aliaction;

import android.content.Context;

public class RegisterAction extends BaseAliCountAction {
	private final String eventName = "login_number";

	public RegisterAction(Context context) {
		super(context);
	}

	@Override
	public String getEventName() {
		return eventName;
	}

}
