/*
 * Reports under the event name sign_in, with only setParams values and the base properties.
 */
package com.evmebex.android.clickaction.aliaction;

import android.content.Context;

public class LoginValidatePhoneAction extends BaseAliCountAction {
	private final String eventName = "sign_in";

	public LoginValidatePhoneAction(Context context) {
		super(context);
	}

	@Override
	public String getEventName() {
		return eventName;
	}

}
