/*
 * Sends a POST to the personal tag-delete endpoint carrying a user id, token, group id and tag
 * name. It takes the same parameters as the tag-add and tag-like services and differs only in
 * endpoint.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;

import java.util.HashMap;

/**
 * 删除标签Service
 */

public class GroupDeleteTagPersonalService extends BaseService {

	public GroupDeleteTagPersonalService(Context context)
	{
		super(context);
	}
	
	public GroupDeleteTagPersonalService(Context context, IVolleyRequestResult result)
	{
		super(context, result);
	}
	
	@Override
	public METHOD getRequestMethod() {
		return METHOD.POST_STRING;
	}

	@Override
	public String makeOriginUrl() {
		return AppConstants.Service_Group_TagDeletePersonal;
	}

	@Override
	public String makeUrl() {
		// The URL has no query string, so the four parameters are not sent in it. makeObject
		// returns null, so no model comes back.
		return AppConstants.Service_Group_TagDeletePersonal;
	}

	public void setParams(String mUserId, String mToken, String mGId, String mTag)
	{
		mParams = new HashMap<String, String>();
		mParams.put("user_id", mUserId);	
		mParams.put("token", mToken);
		mParams.put("group_id", mGId);
		mParams.put("name",  mTag);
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
