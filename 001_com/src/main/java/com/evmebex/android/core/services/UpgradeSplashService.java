/*
 * Requests splash-screen configuration with a GET to /upgrade/splash and turns the JSON array
 * reply into a list of V2SplashConfigEntity objects. The user's credentials and screen size go in
 * the query string. A caller must call setParams before the request is built, because
 * getPathWithQuery reads those parameters through buildQueryString.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2SplashConfigEntity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpgradeSplashService extends BaseService {

	public UpgradeSplashService(Context context) {
		super(context);
	}

	public UpgradeSplashService(Context context, IVolleyRequestResult callback) {
		super(context);
		setCallback(callback);
	}

	/**
	 * The splash pictures are asked for the screen's size in pixels.
	 */
	public void setParams(String user_id, String token, int width, int height) {
		// A new map replaces any earlier one, so each call drops every parameter set by a previous
		// call.
		requestParams = new HashMap<String, String>();
		requestParams.put("user_id", user_id);
		requestParams.put("token", token);
		requestParams.put("width", String.valueOf(width));
		requestParams.put("height", String.valueOf(height));
	}

	@Override
	public String getCustomUrl() {
		return null;
	}

	@Override
	public String getPathWithQuery() {
		return "/upgrade/splash" + "?" + this.buildQueryString();
	}

	@Override
	public String getPath() {
		return "/upgrade/splash";
	}

	@Override
	public METHOD getMethod() {
		return METHOD.GET_STRING;
	}

	@Override
	public Object parseResponse(Object responseData) {

		// An empty array or object, compared as text ignoring case, is treated like no reply and
		// gives null rather than an empty list.
		if(responseData == null || responseData.toString().equalsIgnoreCase("[]") || responseData.toString().equalsIgnoreCase("{}")) {
			return null;
		}
		// Any other reply is cast to an org.json array. Each element is turned back into text and
		// parsed by fastjson into the entity, so a reply [{...},{...}] yields a two-element list.
		JSONArray jsonArray = (JSONArray)responseData;
		ArrayList<V2SplashConfigEntity> splashEntityList = new ArrayList<>(); //启动页 实体类集合
		if(jsonArray != null && jsonArray.length() > 0){
			int len = jsonArray.length();
			for (int i = 0; i < len; i++) {
				// An element that throws JSONException is skipped, leaving the list shorter than
				// the array.
				try {
					String str = ((JSONObject)jsonArray.get(i)).toString();

					splashEntityList.add(JSON.parseObject(str,V2SplashConfigEntity.class));
				} catch (JSONException e) {
				}
			}
		}
		else{
			splashEntityList = null;
		}
		return splashEntityList;
	}

}
