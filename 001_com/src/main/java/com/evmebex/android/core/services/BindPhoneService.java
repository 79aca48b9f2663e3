/*
 * Posts a phone number and its verification code to /profile/bindPhone. The reply is not parsed,
 * so parseResponse hands callers null.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.utils.StringUtils;

import java.util.HashMap;

public class BindPhoneService extends BaseService {

	public BindPhoneService(Context mContext) {
		super(mContext);
	}
	@Override
	public String getCustomUrl() {

		return null;
	}

	@Override
	public METHOD getMethod() {

		return METHOD.POST_STRING;
	}

	@Override
	public Object parseResponse(Object response) {
		return null;
	}

	@Override
	public String getPathWithQuery() {

		return "/profile/bindPhone";
	}

	@Override
	public String getPath() {

		return "/profile/bindPhone";
	}
	
	/**
	 * user_id and token are left out when empty, while identity and code are always put, even when
	 * they are null.
	 */
	public void setBindParams(String phoneNumber,String userid,String token,String bandidenty) {
		requestParams = new HashMap<String, String>();
		requestParams.put("identity", phoneNumber);
		if (!StringUtils.isEmpty(userid))
			requestParams.put("user_id", userid);
		if (!StringUtils.isEmpty(token))
			requestParams.put("token", token);
		requestParams.put("code", bandidenty);
    }

}
