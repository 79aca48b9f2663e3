/*
 * Reports a user's device and device token with a GET request, adding a fixed platform value of
 * "2"; the response is not parsed.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;

import java.util.HashMap;

/**
 * 上报设备信息
 */
public class SetDeviceService extends BaseService {

	public SetDeviceService(Context context) {
		super(context);
	}

	public SetDeviceService(Context context, IVolleyRequestResult callback) {
		super(context, callback);
	}

	public void setParams(String user_id, String token, String device, String deviceToken) {
		mParams = new HashMap<String, String>();
		mParams.put("user_id", user_id);
		mParams.put("token", token);
		mParams.put("device", device);
        mParams.put("device_token", deviceToken);
        // This value is the same on every call and does not depend on the arguments.
        mParams.put("platform","2");
	}

	@Override
	public String makeFileKey() {
		return null;
	}

	@Override
	public METHOD getRequestMethod() {
		return METHOD.GET_STRING;
	}

	@Override
	public Object makeObject(Object dataJSON) {
		return null;
	}

	@Override
	public String makeUrl() {
		// Parameters travel in the query string built by makeParams, so setParams must be called
		// before the URL is made.
		return AppConstants.Service_Set_Device + "?" + makeParams();
	}

	@Override
	public String makeOriginUrl() {
		return AppConstants.Service_Set_Device;
	}
}
