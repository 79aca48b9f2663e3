/*
 * Posts the current user's card name for a group to /group/setCardPersonal. setCardParams fills
 * the user id, token, group id and name, and the reply is never parsed, so parseResponse always
 * gives null.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import java.util.HashMap;

public class SetPersonalGroupCardService extends BaseService {
	
	public SetPersonalGroupCardService(Context context) {
		super(context);
	}

	@Override
	public METHOD getMethod() {
		return METHOD.POST_STRING;
	}

	@Override
	public Object parseResponse(Object response) {
		return null;
	}

	@Override
	public String getPathWithQuery() {
		return "/group/setCardPersonal";
	}

	@Override
	public String getPath() {
		return "/group/setCardPersonal";
	}

	@Override
	public String getCustomUrl() {
		return null;
	}
	
	public void setCardParams(String user_id, String token,String group_id,String name){
		// Each call replaces the previous parameter map, so values from an earlier call do not
		// carry over.
		requestParams = new HashMap<String, String>();
		requestParams.put("user_id", user_id);
		requestParams.put("token", token);
		requestParams.put("group_id", group_id);
		requestParams.put("name", name);
	}

}
