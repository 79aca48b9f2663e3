/*
 * Requests a phone binding code with a GET to /loyouser/getBindCode and maps the JSON reply to a
 * ServiceGetCodeObject that holds the code and its expiry time.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.services.entitys.ServiceGetCodeObject;

import java.util.HashMap;

import org.json.JSONObject;

public class BindPhoneSendCodeService extends BaseService {

	public BindPhoneSendCodeService(Context mContext) {
		super(mContext);
	}
	@Override
	public String getCustomUrl() {

		return null;
	}

	@Override
	public METHOD getMethod() {

		return METHOD.GET_STRING;
	}

	@Override
	public Object parseResponse(Object response) {
		ServiceGetCodeObject responseObject = null;
		if (null != response && !response.toString().equalsIgnoreCase("[]")) {
			// Expects the reply as an org.json JSONObject; optString and optLong then yield "" and
			// 0 for missing fields.
			JSONObject childObject = (JSONObject)response;
			if (null != childObject) {
				responseObject = new ServiceGetCodeObject();
				responseObject.setCode(childObject.optString("code"));
				// expireTime arrives in seconds and is stored in milliseconds, so 300 becomes
				// 300000.
				responseObject.setExpireTime(childObject.optLong("expireTime") * 1000);
			} else {
				responseObject = null;
			}
		} else {
			responseObject = null;
		}
		return responseObject;
	}

	@Override
	public String getPathWithQuery() {

		return "/loyouser/getBindCode" + "?" + buildQueryString();
	}

	@Override
	public String getPath() {

		return "/loyouser/getBindCode";
	}
	
	/**
	 * The int flag is sent as its decimal text under "type", so 1 becomes "1".
	 */
	public void setSendCodeParams(String phoneNumber,int isforce) {
		requestParams = new HashMap<String, String>();
		requestParams.put("identity", phoneNumber);
		requestParams.put("type",""+isforce);
    }

}
