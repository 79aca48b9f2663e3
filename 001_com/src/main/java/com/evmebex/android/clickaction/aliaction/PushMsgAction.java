/*
 * Reports under the event name push_open. setPushParams replaces params with type and parameter as
 * given, plus pushType, which is always "2", before sendEvent adds the base properties.
 */
package com.evmebex.android.clickaction.aliaction;

import android.content.Context;

import java.util.HashMap;

public class PushMsgAction extends BaseAliCountAction {
	private final String eventName = "push_open";

	public PushMsgAction(Context context) {
		super(context);
	}

	public void setPushParams(String type, String parameter) {
		params = new HashMap<String, String>();
		params.put("type", type);
		params.put("pushType", "2");
		params.put("parameter", parameter);
	}

	@Override
	public String getEventName() {
		return eventName;
	}

}
