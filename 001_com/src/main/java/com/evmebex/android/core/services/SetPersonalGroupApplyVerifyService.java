/*
 * Posts a group's join-verification setting for the user. No response body is converted, so
 * makeObject always yields null. makeUrl returns the plain address, and the values are held in
 * mParams by setParams.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;

import java.util.HashMap;

public class SetPersonalGroupApplyVerifyService extends BaseService {

	public SetPersonalGroupApplyVerifyService(Context context) {
		super(context);
	}

	public SetPersonalGroupApplyVerifyService(Context context, IVolleyRequestResult _requestResult) {
		super(context, _requestResult);
	}

	@Override
	public METHOD getRequestMethod() {
		return METHOD.POST_STRING;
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
		return AppConstants.Service_Group_SetApplyVerifyPersonal;
	}

	@Override
	public String makeUrl() {
		return AppConstants.Service_Group_SetApplyVerifyPersonal;
	}

	/**
	 * verify is stored as its decimal text, so 1 becomes "1". The parameter map is rebuilt on
	 * every call.
	 */
	public void setParams(String user_id, String token, String group_id, int verify) {
		mParams = new HashMap<String, String>();
		mParams.put("user_id", user_id);
		mParams.put("token", token);
		mParams.put("group_id", group_id);
		mParams.put("verify", "" + verify);
	}

}
