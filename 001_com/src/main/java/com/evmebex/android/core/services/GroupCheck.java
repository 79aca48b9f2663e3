/*
 * Builds a GET request to the group-check endpoint with a user id, token and group id. makeObject
 * returns null for any reply.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;

import java.util.HashMap;

/**
 * 群组检查
 */

public class GroupCheck extends BaseService {

	public GroupCheck(Context context)
	{
		super(context);
	}
	
	public GroupCheck(Context context, IVolleyRequestResult result)
	{
		super(context, result);
	}
	
	@Override
	public METHOD getRequestMethod() {
		return METHOD.GET_STRING;
	}

	@Override
	public String makeOriginUrl() {
		return AppConstants.Service_Group_Check;
	}

	@Override
	public String makeUrl() {
		return AppConstants.Service_Group_Check + "?" + makeParams();
	}

	public void setParams(String mUserId, String mToken, String mGId)
	{
		// A new map replaces any earlier one, so each call to setParams defines the complete set
		// of three query parameters.
		mParams = new HashMap<String, String>();
		mParams.put("user_id", mUserId);	
		mParams.put("token", mToken);
		mParams.put("group_id", mGId);
	}

	@Override
	public Object makeObject(Object mObject) {
		return null;
	}

	@Override
	public String makeFileKey() {
		return null;
	}
}
