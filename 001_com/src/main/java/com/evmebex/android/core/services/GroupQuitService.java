/*
 * Configures a POST request that sends a user id, token and group id to the fixed group-quit
 * endpoint; setParams must run before the base service sends it.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;

import java.util.HashMap;

public class GroupQuitService extends BaseService {

	public GroupQuitService(Context context) {
		super(context);
	}

	public GroupQuitService(Context context, IVolleyRequestResult listener) {
		super(context, listener);
	}

	/**
	 * 设置参数
	 * 
	 * @param user_id 用户id
	 * @param token 用户令牌
	 * @param group_id 群ID
	 */
	public void setParams( String user_id, String token, String group_id) {
		// A fresh map on each call replaces any earlier parameters.
		mParams = new HashMap<String, String>();
		mParams.put("user_id", user_id);
		mParams.put("token", token);
		mParams.put("group_id", group_id);
	}

	@Override
	public String makeOriginUrl() {

		return AppConstants.Service_Group_Quit;
	}

	@Override
	public String makeUrl() {

		// The URL is the constant alone; parameters travel in the POST body, not the query.
		return makeOriginUrl();
	}

	@Override
	public Object makeObject(Object result) {
		// Returns null whatever the response holds.
		return null;
	}

	@Override
	public String makeFileKey() {

		return null;
	}

	@Override
	public METHOD getRequestMethod() {
		return METHOD.POST_STRING;
	}

}
