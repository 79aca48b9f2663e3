/*
 * Issues a GET to the profile side-click endpoint with only user_id and token in the query.
 * makeObject returns null, so nothing from the reply reaches the caller.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;

import java.util.HashMap;

public class ProfileSideClickService extends BaseService {

	public ProfileSideClickService(Context c) {
		super(c);
	}

	public ProfileSideClickService(Context c, IVolleyRequestResult request) {
		super(c, request);
	}

	@Override
	public METHOD getRequestMethod() {
		return METHOD.GET_STRING;
	}

	@Override
	public String makeUrl() {
		return AppConstants.Service_Profile_SideClick + "?" + makeParams();
	}

	@Override
	public Object makeObject(Object object) {
		return null;
	}

	@Override
	public String makeFileKey() {
		return null;
	}

	/**
	 * Each call builds a new two-entry map that replaces any earlier parameters.
	 */
	public void setParams(String user_id, String token) {
		mParams = new HashMap<String, String>();
		mParams.put("user_id", user_id);
		mParams.put("token", token);
	}
}
