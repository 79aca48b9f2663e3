/*
 * Reports the splash_switch_view event with the splash display time and details.
 */
package com.evmebex.android.clickaction.aliaction;

import android.content.Context;

import com.evmebex.android.core.utils.StringUtils;

import java.util.HashMap;

public class AppSplashSwitchView extends BaseAliCountAction {
	private final String eventName = "splash_switch_view";

	public AppSplashSwitchView(Context context) {
		super(context);
	}
	
	/**
	 * Replaces any earlier params. The time is always put as text, while title, id and url are
	 * added only when non-empty; for example, (3, "", "7", null) gives {time=3, id=7}.
	 */
	public void setSplashSwitchParams(int time, String title, String id, String url){
		params = new HashMap<String, String>();
		params.put("time", "" + time);
		if(!StringUtils.isEmpty(title)){
			params.put("title", title);
		}
		if(!StringUtils.isEmpty(id)){
			params.put("id", id);
		}
		if(!StringUtils.isEmpty(url)){
			params.put("url", url);
		}
	}
	
	@Override
	public String getEventName() {
		return eventName;
	}

}
