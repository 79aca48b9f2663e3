/*
 * Fetches another user's profile with a GET request to "/profile/query". The query carries the
 * caller's id and token plus query_user_id. parseResponse hands back the raw reply text instead of
 * a parsed object, leaving parsing to the caller.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import java.util.HashMap;

public class GetUserInfoService extends BaseService {

	public GetUserInfoService(Context context) {
		super(context);
	}
	
	@Override
	public METHOD getMethod() {
		return METHOD.GET_STRING;
	}

	@Override
	public Object parseResponse(Object result) {
		// Any two-character body, such as "{}" or "[]", is treated as empty and yields null.
		if(result != null && result.toString().length() != 2){
			return result.toString();
		}
		return null;
	}

	@Override
	public String getPathWithQuery() {
		return getPath() + "?" + buildQueryString();
	}

	@Override
	public String getPath() {
		return "/profile/query";
	}

	@Override
	public String getCustomUrl() {
		return null;
	}
	
	public void setUserInfoParams(String user_id, String  token, String  query_user_id) {
		requestParams = new HashMap<String, String>();
		requestParams.put("user_id", user_id);
		requestParams.put("token", token);
		requestParams.put("query_user_id", query_user_id);
	}

}
