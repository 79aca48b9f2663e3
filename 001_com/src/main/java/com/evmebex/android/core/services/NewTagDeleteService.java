/*
 * Deletes one tag by id through a POST_STRING request carrying the user id, token and tag_id, and
 * yields no parsed result.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;

import java.util.HashMap;

/**
 * 删除标签接口
 */
public class NewTagDeleteService extends BaseService {

	public NewTagDeleteService(Context context) {
		super(context);
	}

	public NewTagDeleteService(Context context, IVolleyRequestResult callback) {
		super(context, callback);
	}

	/**
	 * Replaces any earlier parameter map.
	 */
	public void setParams(String userID, String token, String tag_id) {
		mParams = new HashMap<String, String>();
		mParams.put("user_id", userID);
		mParams.put("token", token);
		mParams.put("tag_id", tag_id);
	}

	@Override
	public String makeFileKey() {
		return null;
	}

	@Override
	public METHOD getRequestMethod() {
		return METHOD.POST_STRING;
	}

	@Override
	public Object makeObject(Object dataJSONObject) {
		return null;
	}

	@Override
	public String makeUrl() {
		return AppConstants.Service_TagNew_Delete;
	}

	@Override
	public String makeOriginUrl() {
		return AppConstants.Service_TagNew_Delete;
	}

}
