/*
 * Posts a block request to "/block" with usesPlutoHost set to true. setBlockParams must fill
 * requestParams first, and parseResponse returns null whatever the reply holds, so success has to
 * be judged outside this class.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.IVolleyRequestResult;

import java.util.HashMap;

public class FriendBlackService extends BaseService {

	public FriendBlackService(Context context) {
		super(context);
	}
	
	public FriendBlackService(Context context, IVolleyRequestResult callback) {
		super(context, callback);
	}

	public void setBlockParams(String user_id, String friend_id, String token){
		// The arguments come in the order user, friend, token. FriendUnBlackService takes user,
		// token, friend, so callers must watch the order.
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
		return "/block";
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
		return "/block";
	}

}
