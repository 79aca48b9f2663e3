/*
 * Reports the friend_game_click event, carrying only setParams values, if set, plus the base
 * properties.
 */
package com.evmebex.android.clickaction.aliaction;

import android.content.Context;

public class FriendGameClickAction  extends BaseAliCountAction {
	private final String eventName = "friend_game_click";

	public FriendGameClickAction(Context context) {
		super(context);
	}
	@Override
	public String getEventName() {
		return eventName;
	}

}
