/*
 * Posts an unblock request to "/unblock", with usesPlutoHost set to true. setUnblockParams must
 * fill requestParams first. parseResponse returns null for any reply.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import java.util.HashMap;

public class FriendUnBlackService extends BaseService {

	public FriendUnBlackService(Context context) {
		super(context);
	}
	
	public void setUnblockParams(String user_id, String token, String friend_id){
		// Note the argument order user, token, friend. The map keys are set by name, so only the
		// order of the call arguments matters.
		requestParams = new HashMap<String, String>();
		requestParams.put("user_id", user_id);
		requestParams.put("friend_id", friend_id);
		requestParams.put("token", token);
		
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
		return "/unblock";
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
