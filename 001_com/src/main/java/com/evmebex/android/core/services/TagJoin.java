/*
 * Builds a GET request for the tag-join endpoint: setParams stores the user id, token and tag id,
 * makeUrl appends a query string to the endpoint constant, and makeObject turns the response text
 * into a V2TagWithState.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;

import java.util.HashMap;

public class TagJoin extends BaseService {

	public TagJoin(Context context, IVolleyRequestResult request) {
		super(context, request);
	}

	public TagJoin(Context context) {
		super(context);
	}

	/**
	 * A new map replaces the old one on each call, so values from an earlier call are dropped.
	 */
	public void setParams(String user_id,String token,String tag_id) {
		mParams = new HashMap<String, String>();
		mParams.put("user_id", user_id);
		mParams.put("token", token);
		mParams.put("tag_id", tag_id);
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
	public Object makeObject(Object data) {
		V2TagWithState obj = null ;
		
		// Null data, or text exactly two characters long, gives null without parsing.
		if(data != null && data.toString().length() != 2) {
			obj = JSON.parseObject(data.toString(), V2TagWithState.class);
		}
		return obj;
	}

	@Override
	public String makeOriginUrl() {
		return AppConstants.Service_Tag_Join;
	}

	@Override
	public String makeUrl() {
		return AppConstants.Service_Tag_Join + "?" + makeParams();
	}

}
