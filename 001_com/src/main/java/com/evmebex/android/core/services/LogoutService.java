/*
 * Issues a GET to the profile logout endpoint with the user id and token, and parses nothing from
 * the reply.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import java.util.HashMap;

public class LogoutService extends BaseService {

	public LogoutService(Context context) {
		super(context);
	}

	@Override
	public METHOD getMethod() {
		return METHOD.GET_STRING;
	}

	@Override
	public String getPathWithQuery() {
		return "/profile/logout?"+buildQueryString();
	}

	@Override
	public String getPath() {
		return "/profile/logout";
	}

	public void buildLogoutParams(String user_id,
			String token){

		// A fresh map replaces any earlier parameters, so calling this twice keeps only the latest
		// pair.
		requestParams = new HashMap<String, String>();
		requestParams.put("user_id", user_id);
		requestParams.put("token", token);
	}

	@Override
	public Object parseResponse(Object res) {
		// The reply is never read, so callers always receive null whatever the server returns.
		return null;

	}

	@Override
	public String getCustomUrl() {
		return null;
	}
}
