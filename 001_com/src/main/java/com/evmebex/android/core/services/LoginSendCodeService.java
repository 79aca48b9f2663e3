/*
 * Asks the server to send a login code for a mobile identity with GET and turns the JSON reply
 * into a ServiceGetCodeObject holding the code and its expiry. setParams stores identity and type
 * in the inherited mParams, which makeUrl appends through makeParams, so it must be called before
 * the URL is built.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.entitys.ServiceGetCodeObject;

import java.util.HashMap;

import org.json.JSONObject;

public class LoginSendCodeService extends BaseService {

	public LoginSendCodeService(Context context) {
		super(context);
	}

	public LoginSendCodeService(Context context,
			IVolleyRequestResult requestResult) {
		super(context, requestResult);
	}

	@Override
	public String makeUrl() {

		return AppConstants.Service_Login_SendCode + "?" + makeParams();
	}

	@Override
	public String makeOriginUrl() {
		return AppConstants.Service_Login_SendCode;
	}

	@Override
	public String makeFileKey() {
		return null;
	}

	@Override
	public Object makeObject(Object obj) {
		// Only "[]" is screened out; any other non-null body is cast to JSONObject.
		if (obj != null && !obj.toString().equalsIgnoreCase("[]")) {
			JSONObject json = (JSONObject) obj;
			ServiceGetCodeObject codeObject = new ServiceGetCodeObject();
			codeObject.setCode(json.optString("code"));
			// server sends seconds, stored as milliseconds
			codeObject.setExpireTime(json.optLong("expireTime") * 1000);
			return codeObject;
		}
		return null;
	}

	@Override
	public METHOD getRequestMethod() {
		return METHOD.GET_STRING;
	}

	/**
	 * Replaces earlier parameters; type is sent as its decimal text, so 2 becomes "2".
	 */
	public void setParams(String mobile, int type) {
		mParams = new HashMap<String, String>();
		mParams.put("identity", mobile);
		mParams.put("type", type + "");
	}
}
