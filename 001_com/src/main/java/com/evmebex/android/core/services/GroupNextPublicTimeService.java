/*
 * Asks for a group's next_time value with a GET request built from user_id, token and group_id,
 * and returns it from makeObject as an Integer.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;

import java.util.HashMap;

import org.json.JSONObject;

public class GroupNextPublicTimeService extends BaseService {

	public GroupNextPublicTimeService(Context c) {
		super(c);
	}

	public GroupNextPublicTimeService(Context c, IVolleyRequestResult request) {
		super(c, request);
	}

	@Override
	public METHOD getRequestMethod() {
		return METHOD.GET_STRING;
	}

	@Override
	public String makeUrl() {
		return AppConstants.Service_Group_NextPublicTime + "?" + makeParams();
	}

	@Override
	public Object makeObject(Object object) {
		if (object != null && !object.toString().equalsIgnoreCase("[]") && !object.toString().equalsIgnoreCase("{}")) {
			JSONObject jsonObject = (JSONObject) object;
			// -1 stands for no value. It is returned for a null, "[]" or "{}" reply and, through
			// optInt's fallback, when next_time is missing or not a number.
			return jsonObject.optInt("next_time", -1);
		}
		return -1;
	}

	@Override
	public String makeFileKey() {
		return null;
	}

	public void setParams(String user_id, String token, String group_id) {
		mParams = new HashMap<String, String>();
		mParams.put("user_id", user_id);
		mParams.put("token", token);
		mParams.put("group_id", group_id);
	}
}
