/*
 * Changes the password with a POST to a URL that has no query string; setParams places user_id,
 * token, password and newpassword in mParams. makeObject returns the password field of the JSON
 * reply.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;

import java.util.HashMap;

import org.json.JSONObject;

public class ModifyPasswordService extends BaseService {

	public ModifyPasswordService(Context c) {
		super(c);
	}

	public ModifyPasswordService(Context c, IVolleyRequestResult request) {
		super(c, request);
	}

	@Override
	public METHOD getRequestMethod() {
		return METHOD.POST_STRING;
	}

	@Override
	public String makeUrl() {
		return AppConstants.Service_ModifyPassword;
	}

	@Override
	public Object makeObject(Object object) {
		// a length of 2 means an empty "[]" or "{}" response
		if (object != null && object.toString().length() != 2) {
			JSONObject jsonObject = (JSONObject) object;
			// optString yields an empty string, not null, when password is absent; only a null or
			// two-character reply gives null.
			return jsonObject.optString("password");
		}
		return null;
	}

	@Override
	public String makeFileKey() {
		return null;
	}

	public void setParams(String user_id, String token, String password, String newpassword) {
		mParams = new HashMap<String, String>();
		mParams.put("user_id", user_id);
		mParams.put("token", token);
		mParams.put("password", password);
		mParams.put("newpassword", newpassword);
	}
}
