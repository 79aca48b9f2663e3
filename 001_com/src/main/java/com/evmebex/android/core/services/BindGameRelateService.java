/*
 * Builds a GET request to /bind/relate whose query string comes from the map that setParams fills,
 * and turns the reply text into a RegisterBindGameSuccessEntity with fastjson. setParams must run
 * before getPathWithQuery, because buildQueryString reads that map.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.login.bindgame.entity.RegisterBindGameSuccessEntity;

import java.util.HashMap;

public class BindGameRelateService extends BaseService {

	public BindGameRelateService(Context mContext) {
		super(mContext);

	}

	/**
	 * Each call replaces the earlier map, so the request carries exactly these seven keys; a null
	 * argument is stored as a null value.
	 */
	public void setParams(String user_id, String gameId, String regionId, String realmId, String bindId, String name, String userBindId) {
		requestParams = new HashMap<String, String>();
		requestParams.put("user_id", user_id);
		requestParams.put("gameId", gameId);
		requestParams.put("regionId", regionId);
		requestParams.put("realmId", realmId);
		requestParams.put("bindId", bindId);
		requestParams.put("userBindId", userBindId);
		requestParams.put("name", name);
	}

	@Override
	public METHOD getMethod() {

		return METHOD.GET_STRING;
	}

	@Override
	public String getPathWithQuery() {

		return "/bind/relate" + "?" + buildQueryString();
	}

	@Override
	public String getPath() {

		return "/bind/relate";
	}

	@Override
	public String getCustomUrl() {

		return null;
	}

	@Override
	public Object parseResponse(Object response) {
		RegisterBindGameSuccessEntity responseObject = null;
		// Any reply shorter than six characters gives null: "[]" and two-character text fail here,
		// and lengths 3 to 5 fail the inner check. So "{}" gives null, while {"a":1} (7
		// characters) is parsed.
		if (null != response && !response.toString().equalsIgnoreCase("[]") && response.toString().length() >= 3) {
			final String childObject = response.toString();
			if (null != childObject && !childObject.equalsIgnoreCase("[]") && childObject.length() >= 6) {
				responseObject = JSON.parseObject(childObject, RegisterBindGameSuccessEntity.class);
			} else {
				responseObject = null;
			}
		} else {
			responseObject = null;
		}
		return responseObject;

	}
	
}
