/*
 * Sends a custom event to the Alibaba mobile analytics default tracker. The event is named by
 * getEventName and carries the params map plus the base properties. Subclasses override
 * getEventName and usually fill params first through their own setter or setParams. track,
 * onRecord and sendEvent all send in the same way.
 */
package com.evmebex.android.clickaction.aliaction;

import android.content.Context;

import com.alibaba.sdk.android.man.MANHitBuilders;
import com.alibaba.sdk.android.man.MANService;
import com.alibaba.sdk.android.man.MANServiceProvider;
import com.evmebex.android.chat.utils.ChatPropertiesUtils;
import com.evmebex.android.clickaction.BaseAction;
import com.evmebex.android.core.utils.StringUtils;

import java.util.HashMap;

public class BaseAliCountAction extends BaseAction {

	public BaseAliCountAction(Context context) {
		super(context);
	}

	public void track() {
		sendEvent();
	}

	public void onRecord() {
		sendEvent();
	}

	/**
	 * The values of the event, sent as a1, a2, ... in the order given.
	 */
	public void setParams(String... values) {
		// Each call starts a fresh map, so earlier params are dropped; ("x", "y") gives {a1=x,
		// a2=y}, and no values gives an empty map.
		params = new HashMap<String, String>();
		for (int i = 0; i < values.length; i++) {
			params.put("a" + (i + 1), values[i]);
		}
	}

	// 事件上报
	public void sendEvent() {
		String eventName = getEventName();
		// The base getEventName returns null, so a plain BaseAliCountAction never sends. A null
		// context also skips the send.
		if(context == null || StringUtils.isEmpty(eventName)){
			return;
		}

		if (params == null) {
			params = new HashMap<String, String>();
		}
		// Base properties are put last, so they overwrite any param with the same key. The map is
		// kept after sending, so sending again re-sends the same values.
		params.putAll(ChatPropertiesUtils.getBaseProperties(context));
		MANService manService = MANServiceProvider.getService();
		MANHitBuilders.MANCustomHitBuilder customHitBuilder = new MANHitBuilders.MANCustomHitBuilder(
				eventName);
		customHitBuilder.setProperties(params);
		manService.getMANAnalytics().getDefaultTracker()
				.send(customHitBuilder.build());
	}

	public String getEventName() {
		return null;
	}

}
