/*
 * Sends a POST to the personal tag-like endpoint with a user id, token, group id and tag name, and
 * returns no parsed model because makeObject returns null.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;

import java.util.HashMap;

/**
 * 为群组标签点赞的 Service
 */

public class GroupLikeTagPersonalService extends BaseService {

	public GroupLikeTagPersonalService(Context context)
	{
		super(context);
	}
	
	public GroupLikeTagPersonalService(Context context, IVolleyRequestResult result)
	{
		super(context, result);
	}
	
	@Override
	public METHOD getRequestMethod() {
		return METHOD.POST_STRING;
	}

	@Override
	public String makeOriginUrl() {
		return AppConstants.Service_Group_TagLikePersonal;
	}

	@Override
	public String makeUrl() {
		// makeUrl and makeOriginUrl return the same bare endpoint, with no query string appended.
		return AppConstants.Service_Group_TagLikePersonal;
	}

	public void setParams(String mUserId, String mToken, String mGId, String mTag)
	{
		mParams = new HashMap<String, String>();
		mParams.put("user_id", mUserId);	
		mParams.put("token", mToken);
		mParams.put("group_id", mGId);
		// The tag goes under the key name, the same key that the tag-add and tag-delete services
		// use.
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
