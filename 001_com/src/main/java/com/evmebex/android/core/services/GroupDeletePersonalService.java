/*
 * Posts deletion of a personal group to "/group/deletePersonal". setDeletePersonalParams must fill
 * requestParams with the user, token and group id first. parseResponse returns null for any reply.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import java.util.HashMap;

public class GroupDeletePersonalService extends BaseService {

	
	public GroupDeletePersonalService(Context context){
		super(context);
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
	public String getPathWithQuery() {
		return getPath();
	}

	@Override
	public String getPath() {
		return "/group/deletePersonal";
	}

	@Override
	public String getCustomUrl() {
		return null;
	}
	
	public void setDeletePersonalParams(String user_id, String token, String group_id){
		// A fresh map each call keeps parameters from an earlier request out of this one.
		requestParams = new HashMap<String, String>();
		requestParams.put("user_id", user_id);
		requestParams.put("token", token);
		requestParams.put("group_id", group_id);
	}
}
