/*
 * Builds a GET request for the friend-ban endpoint carrying a user id, friend id and token.
 * makeObject returns null, so no response model is produced.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;

import java.util.HashMap;

/**
 * 屏蔽好友Service
 */

public class BanFriend extends BaseService {

	public BanFriend(Context context)
	{
		super(context);
	}
	
	public BanFriend(Context context, IVolleyRequestResult result)
	{
		super(context, result);
	}
	
	@Override
	public METHOD getRequestMethod() {
		return METHOD.GET_STRING;
	}

	@Override
	public String makeOriginUrl() {
		return AppConstants.Service_Friend_BANED;
	}

	@Override
	public String makeUrl() {
		return AppConstants.Service_Friend_BANED + "?" + makeParams();
	}

	public void setParams(String mUserId, String mFriendId, String mToken)
	{
		// A new map replaces the previous one, so parameters from an earlier call never carry over
		// into the next request.
		mParams = new HashMap<String, String>();
		mParams.put("user_id", mUserId);	
		mParams.put("friend_id", mFriendId);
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
