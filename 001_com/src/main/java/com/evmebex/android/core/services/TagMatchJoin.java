/*
 * Requests a tag-match join over GET and maps the reply to a V2TagWithState. Unlike the other tag
 * services shown, its setParams also takes a type value, which is sent as the type parameter.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;

import java.util.HashMap;

/**
 * 标签匹配
 * */
public class TagMatchJoin extends BaseService {

	public TagMatchJoin(Context context, IVolleyRequestResult request) {
		super(context, request);
	}

	public TagMatchJoin(Context context) {
		super(context);
	}

	/**
	 * A fresh map holds the four keys on each call, and earlier values are discarded.
	 */
	public void setParams(String user_id,String token,String tag_id,String type) {
		mParams = new HashMap<String, String>();
		mParams.put("user_id", user_id);
		mParams.put("token", token);
		mParams.put("tag_id", tag_id);
		mParams.put("type", type);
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
		
		V2TagWithState obj = null;
		// Null data, or text of exactly two characters, skips parsing and yields null.
		if(data != null && data.toString().length() != 2) {
			obj = JSON.parseObject(data.toString(), V2TagWithState.class);
		}
		return obj;
	}

	@Override
	public String makeOriginUrl() {
		return AppConstants.Service_Tag_Match_Join;
	}

	@Override
	public String makeUrl() {
		return AppConstants.Service_Tag_Match_Join + "?" + makeParams();
	}

}
