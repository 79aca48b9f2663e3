/*
 * Issues the tag-match delete GET request with the user id, token and tag id, and does not turn
 * the response into an object.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;

import java.util.HashMap;

/**
 * 标签匹配
 * */
public class TagMatchDelete extends BaseService {

	public TagMatchDelete(Context context, IVolleyRequestResult request) {
		super(context, request);
	}

	public TagMatchDelete(Context context) {
		super(context);
	}

	/**
	 * Replaces mParams on every call, so values set earlier do not carry over.
	 */
	public void setParams(String user_id,String token,String tag_id) {
		mParams = new HashMap<String, String>();
		mParams.put("user_id", user_id);
		mParams.put("token", token);
		mParams.put("tag_id", tag_id);
	}

	@Override
	public METHOD getRequestMethod() {
		return METHOD.GET_STRING;
	}

	@Override
	public String makeFileKey() {
		return null;
	}

	@Override
	public Object makeObject(Object data) {
		
		// Whatever data arrives, the result is always null.
		return null;
	}

	@Override
	public String makeOriginUrl() {
		return AppConstants.Service_Tag_Match_Delete;
	}

	@Override
	public String makeUrl() {
		// Uses the same base as makeOriginUrl, followed by "?" and the makeParams() result.
		return AppConstants.Service_Tag_Match_Delete + "?" + makeParams();
	}

}
