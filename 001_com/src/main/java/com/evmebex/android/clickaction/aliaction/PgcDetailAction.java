/*
 * Reports the pgc_detail event. setPgcId replaces params with one pgcid entry, to which sendEvent
 * adds the base properties.
 */
package com.evmebex.android.clickaction.aliaction;

import android.content.Context;

import java.util.HashMap;

public class PgcDetailAction extends BaseAliCountAction {
	private final String eventName = "pgc_detail";

	public PgcDetailAction(Context context) {
		super(context);
	}

	public void setPgcId(String pgcId) {
		params = new HashMap<String, String>();
		params.put("pgcid", pgcId);
	}

	@Override
	public String getEventName() {
		return eventName;
	}

}
