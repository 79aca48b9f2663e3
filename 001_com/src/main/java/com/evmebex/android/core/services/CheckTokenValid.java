/*
 * Builds a GET request to the token-check endpoint with a user id and token. makeObject returns
 * null for any reply, so callers get no parsed model.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;

import java.util.HashMap;

/**
 * 检查当前的token是否被异地登录置为无效状态。
 */

public class CheckTokenValid extends BaseService {
	
	public CheckTokenValid(Context context)
	{
		super(context);
	}
	
	public CheckTokenValid(Context context, IVolleyRequestResult result)
	{
		super(context, result);
	}
	
	@Override
	public METHOD getRequestMethod() {
		return METHOD.GET_STRING;
	}

	@Override
	public String makeOriginUrl() {
		return AppConstants.Service_CheckToken;
	}

	@Override
	public String makeUrl() {
		// The text after '?' comes from makeParams, and setParams is the only place in this class
		// that fills mParams for it.
		return AppConstants.Service_CheckToken + "?" + makeParams();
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
