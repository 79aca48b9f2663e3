/*
 * Issues a GET to the stranger-check address with user_id and token in the query string that
 * makeUrl builds from what setParams stores. makeObject ignores the response and returns null, so
 * callers get nothing parsed from the reply.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;

import java.util.HashMap;

public class StrangerCheck extends BaseService {

	public StrangerCheck(Context context) {
		super(context);
	}

	public StrangerCheck(Context context, IVolleyRequestResult _requestResult) {
		super(context, _requestResult);
	}

	@Override
	public METHOD getRequestMethod() {
		return METHOD.GET_STRING;
	}

	@Override
	public String makeFileKey() {
		return null;
	}

	@Override
	public Object makeObject(Object responseObj) {
		return null;
	}

	@Override
	public String makeOriginUrl() {
		return AppConstants.Service_Stranger_Check;
	}

	@Override
	public String makeUrl() {
		return AppConstants.Service_Stranger_Check + "?" + makeParams();
	}

	/**
	 * Replaces any earlier parameter map rather than adding to it.
	 */
	public void setParams(String user_id, String token) {
		mParams = new HashMap<String, String>();
		mParams.put("user_id", user_id);
		mParams.put("token", token);
	}
}
