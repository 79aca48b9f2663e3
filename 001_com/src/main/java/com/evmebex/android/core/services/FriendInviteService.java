/*
 * Posts a friend request with a reason to "/friends/add", with usesPlutoHost set to true.
 * setInviteParams must fill requestParams first. parseResponse returns null for any reply.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import java.util.HashMap;

public class FriendInviteService extends BaseService {
	
	public FriendInviteService(Context context) {
		super(context);
	}

	public void setInviteParams(String user_id, String friend_id, String token, String reason){
		// A new map replaces any earlier one, so values from a previous call never carry into this
		// request.
		requestParams = new HashMap<String, String>();
		requestParams.put("user_id", user_id);
		requestParams.put("friend_id", friend_id);
		requestParams.put("token", token);
		requestParams.put("reason", reason);
	}
	
	@Override
	public METHOD getMethod() {
		return METHOD.POST_STRING;
	}

	@Override
	public Object parseResponse(Object result) {
		return null;
	}
	
	@Override
	public String getPath() {
		return "/friends/add";
	}

	@Override
	public String getCustomUrl() {
		return null;
	}

	@Override
	public boolean usesPlutoHost() {
		return true;
	}

	@Override
	public String getPathWithQuery() {
		return getPath();
	}

}
