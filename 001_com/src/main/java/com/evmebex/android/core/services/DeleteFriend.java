/*
 * Removes a friend with a POST to /friends/delete that carries user_id, friend_id and token. The
 * reply is not parsed, and the second constructor attaches a result callback.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.IVolleyRequestResult;

import java.util.HashMap;

public class DeleteFriend extends BaseService {

	public DeleteFriend(Context mContext) {
		super(mContext);
	}

	public DeleteFriend(Context mContext, IVolleyRequestResult resultCallback) {
		super(mContext, resultCallback);
	}

	/**
	 * Each call replaces the earlier map, and all three keys are put even when null.
	 */
	public void setDeleteParams(String user_id, String friend_id, String token) {
		requestParams = new HashMap<String, String>();
		requestParams.put("user_id", user_id);
		requestParams.put("friend_id", friend_id);
		requestParams.put("token", token);
	}

	@Override
	public String getCustomUrl() {
		return null;
	}

	@Override
	public METHOD getMethod() {
		return METHOD.POST_STRING;
	}

	@Override
	public String getPath() {
		return "/friends/delete";
	}

	@Override
	public String getPathWithQuery() {
		return "/friends/delete";
	}

	@Override
	public Object parseResponse(Object response) {
		return null;
	}

	/**
	 * Overrides the base usesPlutoHost hook to return true for this service.
	 */
	@Override
	public boolean usesPlutoHost() {
		return true;
	}

}
