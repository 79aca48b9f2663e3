/*
 * Builds a GET request to the friend-check endpoint with a user id and token. makeObject returns
 * null, so no response model is produced.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;

import java.util.HashMap;

/**
 * 好友检查Service
 */

public class FriendCheck extends BaseService {

	public FriendCheck(Context context)
	{
		super(context);
	}
	
	public FriendCheck(Context context, IVolleyRequestResult result)
	{
		super(context, result);
	}
	
	@Override
	public METHOD getRequestMethod() {
		return METHOD.GET_STRING;
	}

	@Override
	public String makeOriginUrl() {
		return AppConstants.Service_Friend_Check;
	}

	@Override
	public String makeUrl() {
		return AppConstants.Service_Friend_Check + "?" + makeParams();
	}

	public void setParams(String mUserId, String mToken)
	{
		// setParams replaces the whole map each time, so only the two keys user_id and token are
		// in it.
		mParams = new HashMap<String, String>();
		mParams.put("user_id", mUserId);	
		mParams.put("token", mToken);	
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
