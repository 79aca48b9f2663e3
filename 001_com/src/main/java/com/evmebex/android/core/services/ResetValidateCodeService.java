/*
 * Checks a reset code with a GET request carrying identity and code. makeObject passes the raw
 * reply object back unchanged, leaving any interpretation to the caller.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;

import java.util.HashMap;

public class ResetValidateCodeService extends BaseService {

	public ResetValidateCodeService(Context c) {
		super(c);
	}

	public ResetValidateCodeService(Context c, IVolleyRequestResult request) {
		super(c, request);
	}

	@Override
	public METHOD getRequestMethod() {
		return METHOD.GET_STRING;
	}

	@Override
	public String makeUrl() {
		return AppConstants.Service_ResetValidateCode + "?" + makeParams();
	}

	@Override
	public Object makeObject(Object object) {
		// No empty check is made, so null, "[]" or "{}" reach the caller exactly as they came.
		return object;
	}

	@Override
	public String makeFileKey() {
		return null;
	}

	public void setParams(String identity, String code) {
		mParams = new HashMap<String, String>();
		mParams.put("identity", identity);
		mParams.put("code", code);
	}
}
