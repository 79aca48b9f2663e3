/*
 * Sends a GET to the mv update endpoint with user, token, id, vid and source parameters; the reply
 * is ignored and parseResponse always returns null.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import java.util.HashMap;

public class MvUpdateService extends BaseService{

	public MvUpdateService(Context context) {
		super(context);
	}

	@Override
	public METHOD getMethod() {
		return METHOD.GET_STRING;
	}

	@Override
	public String getPathWithQuery() {
		return "/mv/update?"+buildQueryString();
	}

	@Override
	public String getPath() {
		return "/mv/update";
	}

	public void buildMvUpdateParams(String user_id,
			String token,
			String id,
			String vid,
			String src){

		// Replacing the map on each call drops any parameters left over from a previous build on
		// the same instance.
		requestParams = new HashMap<String, String>();
		requestParams.put("user_id", user_id);
		requestParams.put("token", token);
		requestParams.put("id", id);
		requestParams.put("vid", vid);
		requestParams.put("src", src);
	}

	@Override
	public Object parseResponse(Object res) {
        return null;

	}

	@Override
	public String getCustomUrl() {
		return null;
	}
}
