/*
 * Reports the h5_action event. setPageParams replaces params with page_name and url, and puts both
 * even when empty, unlike the splash actions.
 */
package com.evmebex.android.clickaction.aliaction;

import android.content.Context;

import java.util.HashMap;

public class H5Action extends BaseAliCountAction {
	private final String eventName = "h5_action";

	public H5Action(Context context) {
		super(context);
	}

	public void setPageParams(String name, String url) {
		params = new HashMap<String, String>();
		params.put("page_name", name);
		params.put("url", url);
	}

	@Override
	public String getEventName() {
		return eventName;
	}

}
