/*
 * Sends a POST to the personal tag-add endpoint with a user id, token, group id and tag name.
 * makeObject returns null, so no response model is built.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;

import java.util.HashMap;

/**
 * 为群组添加新标签 Service
 */

public class GroupAddTagPerosnlService extends BaseService {

	public GroupAddTagPerosnlService(Context context)
	{
		super(context);
	}
	
	public GroupAddTagPerosnlService(Context context, IVolleyRequestResult result)
	{
		super(context, result);
	}
	
	@Override
	public METHOD getRequestMethod() {
		return METHOD.POST_STRING;
	}

	@Override
	public String makeOriginUrl() {
		return AppConstants.Service_Group_TagAddPersonal;
	}

	@Override
	public String makeUrl() {
		// Unlike the GET services, this appends no '?' or makeParams text, so the parameters are
		// not part of this URL.
		return AppConstants.Service_Group_TagAddPersonal;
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
