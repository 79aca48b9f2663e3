/*
 * Builds a GET request to the blacklist-sync endpoint from a user id and token. makeObject returns
 * null, so the raw reply is not turned into a model here.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;

import java.util.HashMap;

/**
 * 同步黑名单Service
 */

public class FriendSyncBlacksService extends BaseService {

	public FriendSyncBlacksService(Context context)
	{
		super(context);
	}
	
	public FriendSyncBlacksService(Context context, IVolleyRequestResult result)
	{
		super(context, result);
	}
	
	@Override
	public METHOD getRequestMethod() {
		return METHOD.GET_STRING;
	}

	@Override
	public String makeOriginUrl() {
		return AppConstants.Service_Friend_SyncBlacks;
	}

	@Override
	public String makeUrl() {
		// makeOriginUrl gives the bare endpoint, while this method adds '?' and the makeParams
		// text built from the map that setParams fills.
		return AppConstants.Service_Friend_SyncBlacks + "?" + makeParams();
	}

	public void setParams(String mUserId, String mToken)
	{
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
