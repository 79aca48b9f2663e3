/*
 * Builds a GET-string request for an activity list and turns its response into a list of
 * V2ActionInfo. setParams fills mParams, makeUrl appends the result of makeParams to the service
 * address, and makeObject parses each array element's "actinfo" string with fastjson.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2ActionInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActListService extends BaseService {
	public ActListService(Context context) {
		super(context);
	}
	public ActListService(Context context, IVolleyRequestResult listener) {
		super(context, listener);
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
	public Object makeObject(Object response) {
		// Stays null for a null, "[]" or "{}" response, so callers get null rather than an empty
		// list then; any other non-JSONArray response yields an empty list.
		ArrayList<V2ActionInfo> arrFriendsIntro = null;
		if (response != null && !response.toString().equalsIgnoreCase("[]")
				&& !response.toString().equalsIgnoreCase("{}")) {
			arrFriendsIntro = new ArrayList<V2ActionInfo>();
			if (response instanceof JSONArray) {
				JSONArray jsonArray = (JSONArray) response;
				int len = jsonArray.length();
				for (int i = 0; i < len; i++) {
					try {
						JSONObject item = (JSONObject) jsonArray.get(i);
						arrFriendsIntro.add(JSON.parseObject(item.getString("actinfo"), V2ActionInfo.class));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return arrFriendsIntro;
	}

	@Override
	public String makeOriginUrl() {
		return AppConstants.Service_Act_List;
	}

	@Override
	public String makeUrl() {
		return AppConstants.Service_Act_List + "?" + makeParams();
	}
	/**
	 * The first argument is stored under user_id; each call replaces the whole map.
	 */
	public void setParams(String params, String user_token, long timestamp, int limit){
		mParams = new HashMap<String, String>();
		mParams.put("user_id", params);
		mParams.put("token", user_token);
		mParams.put("timestamp", ""+timestamp);
		mParams.put("limit", ""+limit);
	}

}
