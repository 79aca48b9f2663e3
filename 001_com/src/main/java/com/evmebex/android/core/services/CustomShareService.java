/*
 * Sends a GET with user_id, token and url to a path the caller picks at construction;
 * parseResponse returns null, so the reply is not parsed.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import java.util.HashMap;

public class CustomShareService extends BaseService {
	/**
	 * Holds the constructor's savePath, used on its own by getPath and with the query appended by
	 * getPathWithQuery.
	 */
	private String path = "";
	public CustomShareService(Context mContext,String savePath) {
		super(mContext);
		path = savePath;
	}

	public void setParams(String user_id, String token, String url) {
		requestParams = new HashMap<String, String>();
		requestParams.put("user_id", user_id);
		requestParams.put("token", token);
		requestParams.put("url", url);

	}

	@Override
	public String getCustomUrl() {
		return null;
	}

	@Override
	public METHOD getMethod() {
		return METHOD.GET_STRING;
	}

	@Override
	public String getPath() {
		return path;
	}

	@Override
	public String getPathWithQuery() {
		return path + "?"
				+ buildQueryString();
	}

	@Override
	public Object parseResponse(Object response) {
		return null;
	}

}
