/*
 * Reports the feeds_ad_pic event with no params of its own beyond setParams and the base
 * properties.
 */
package com.evmebex.android.clickaction.aliaction;

import android.content.Context;

public class FeedsAdPicAction extends BaseAliCountAction {
	private final String eventName = "feeds_ad_pic";

	public FeedsAdPicAction(Context context) {
		super(context);
	}
	@Override
	public String getEventName() {
		return eventName;
	}

}
