/*
 * Reports under the event name login_password, with only setParams values, if any, and the base
 * properties.
 */
package com.evmebex.android.clickaction.aliaction;

import android.content.Context;

public class FillOtherRegisterInfoAction extends BaseAliCountAction {
	private final String eventName = "login_password";

	public FillOtherRegisterInfoAction(Context context) {
		super(context);
	}
	@Override
	public String getEventName() {
		return eventName;
	}

}
