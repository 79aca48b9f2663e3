/*
 * Reports the splash_view event with the display time and splash details.
 */
package com.evmebex.android.clickaction.aliaction;

import android.content.Context;

import com.evmebex.android.core.utils.StringUtils;

import java.util.HashMap;

public class SplashViewAction extends BaseAliCountAction {
	private final String eventName = "splash_view";

	public SplashViewAction(Context context) {
		super(context);
	}

	/**
	 * Replaces params. time is always put as text, while title, id and url are added only when
	 * non-empty; for example, (0, null, "2", "") gives {time=0, id=2}.
	 */
	public void setViewParams(int time, String title, String id, String url) {
		params = new HashMap<String, String>();
		params.put("time", "" + time);
		if (!StringUtils.isEmpty(title)) {
			params.put("title", title);
		}
		if (!StringUtils.isEmpty(id)) {
			params.put("id", id);
		}
		if (!StringUtils.isEmpty(url)) {
			params.put("url", url);
		}
	}

	@Override
	public String getEventName() {
		return eventName;
	}

}
