/*
 * Sends a GET to the group-apply endpoint whose query carries the user_id, token, group_id and
 * message given to setParams. makeObject ignores the reply and always returns null, so callers get
 * no parsed result.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;

import java.util.HashMap;

public class GroupApplyService extends BaseService {

	public GroupApplyService(Context c) {
		super(c);
	}

	public GroupApplyService(Context c, IVolleyRequestResult request) {
		super(c, request);
	}

	@Override
	public METHOD getRequestMethod() {
		return METHOD.GET_STRING;
	}

	@Override
	public String makeUrl() {
		return AppConstants.Service_Group_Apply + "?" + makeParams();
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
	 * The message goes into the query string alongside the other three values, and each call
	 * starts from a new map.
	 */
	public void setParams(String user_id, String token, String group_id, String message) {
		mParams = new HashMap<String, String>();
		mParams.put("user_id", user_id);
		mParams.put("token", token);
		mParams.put("group_id", group_id);
		mParams.put("message", message);
	}
}
