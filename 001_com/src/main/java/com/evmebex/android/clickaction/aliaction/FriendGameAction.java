/*
 * Reports the friend_game event with no params of its own beyond setParams and the base
 * properties.
 */
package com.evmebex.android.clickaction.aliaction;

import android.content.Context;

public class FriendGameAction  extends BaseAliCountAction {
	private final String eventName = "friend_game";

	public FriendGameAction(Context context) {
		super(context);
	}
	@Override
	public String getEventName() {
		return eventName;
	}

}
