/*
 * Sends a GET to the tag favorite endpoint with user_id, token and tag_id in the query. makeObject
 * returns null, so the reply is not handed to callers in parsed form.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;

import java.util.HashMap;

public class TagFavorite extends BaseService {

	public TagFavorite(Context c) {
		super(c);
	}

	public TagFavorite(Context c, IVolleyRequestResult request) {
		super(c, request);
	}

	@Override
	public METHOD getRequestMethod() {
		return METHOD.GET_STRING;
	}

	@Override
	public String makeUrl() {
		return AppConstants.Service_Tag_Favorite + "?" + makeParams();
	}

	@Override
	public Object makeObject(Object object) {
		return null;
	}

	@Override
	public String makeFileKey() {
		return null;
	}

	/**
	 * Each call replaces mParams with a new three-entry map.
	 */
	public void setParams(String user_id, String token, String tag_id) {
		mParams = new HashMap<String, String>();
		mParams.put("user_id", user_id);
		mParams.put("token", token);
		mParams.put("tag_id", tag_id);
	}
}
