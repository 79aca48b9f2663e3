/*
 * Reports the splash_skip_click event with details of the skipped splash.
 */
package com.evmebex.android.clickaction.aliaction;

import android.content.Context;

import com.evmebex.android.core.utils.StringUtils;

import java.util.HashMap;

public class SkipClickAction extends BaseAliCountAction {
	private final String eventName = "splash_skip_click";

	public SkipClickAction(Context context) {
		super(context);
	}

	/**
	 * Replaces params and adds id, url and title only when non-empty; for example, ("5", "", "Ad")
	 * gives {id=5, title=Ad}, and all-empty input gives an empty map.
	 */
	public void setSkipParams(String id, String url, String title) {
		params = new HashMap<String, String>();
		if (!StringUtils.isEmpty(id)) {
			params.put("id", id);
		}
		if (!StringUtils.isEmpty(url)) {
			params.put("url", url);
		}
		if (!StringUtils.isEmpty(title)) {
			params.put("title", title);
		}
	}

	@Override
	public String getEventName() {
		return eventName;
	}

}
