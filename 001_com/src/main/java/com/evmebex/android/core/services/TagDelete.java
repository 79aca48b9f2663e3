/*
 * Sends a GET to the tag-delete address with user_id, token and tag_id as query parameters.
 * makeObject returns null for every response, so the request's outcome is not turned into an
 * object here.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;

import java.util.HashMap;

public class TagDelete extends BaseService {

	public TagDelete(Context context) {
		super(context);
	}

	public TagDelete(Context context, IVolleyRequestResult _requestResult) {
		super(context, _requestResult);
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
	public Object makeObject(Object responseObj) {
		return null;
	}

	@Override
	public String makeOriginUrl() {
		return AppConstants.Service_Tag_Delete;
	}

	@Override
	public String makeUrl() {
		return AppConstants.Service_Tag_Delete + "?" + makeParams();
	}

	/**
	 * A new map is created on each call, so parameters from a previous deletion are not carried
	 * over.
	 */
	public void setParams(String user_id, String token, String tag_id) {
		mParams = new HashMap<String, String>();
		mParams.put("user_id", user_id);
		mParams.put("token", token);
		mParams.put("tag_id", tag_id);
	}
}
