/*
 * Fetches Alipay binding info by POST with the user id and token, and returns only the "bind_info"
 * string from the JSON reply.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PayGetAlipayInfoService extends BaseService {

	public PayGetAlipayInfoService(Context context) {
		super(context);
	}

	@Override
	public METHOD getMethod() {
		return METHOD.POST_STRING;
	}

	@Override
	public String getPathWithQuery() {
		return "/order/getAlipayInfo";
	}

	@Override
	public String getPath() {
		return "/order/getAlipayInfo";
	}

	@Override
	public Object parseResponse(Object res) {
		String bind_info = null;
		// A null, "{}" or "[]" reply yields null without the JSON being read.
		if(res != null && !(res.toString().equalsIgnoreCase("{}")) && !(res.toString().equalsIgnoreCase("[]"))){
			JSONObject json = (JSONObject) res;
			try {
				if(json != null){
					// getString throws JSONException when the key is missing; the catch below
					// prints it and leaves bind_info null.
					bind_info = json.getString("bind_info");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return bind_info;
	}

	@Override
	public String getCustomUrl() {
		return null;
	}

	public void buildAlipayInfoParams(String user_id,
			String token){
		
		requestParams = new HashMap<String, String>();
		requestParams.put("user_id", user_id);
		requestParams.put("token", token);
	}
}
