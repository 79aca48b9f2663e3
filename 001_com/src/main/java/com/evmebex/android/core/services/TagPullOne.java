/*
 * Sends a GET to the pull-down endpoint with only user_id and token in the query, and maps the
 * JSON reply onto a V2TagWithState with fastjson.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;

import java.util.HashMap;

public class TagPullOne extends BaseService {

	public TagPullOne(Context c) {
		super(c);
	}

	public TagPullOne(Context c, IVolleyRequestResult request) {
		super(c, request);
	}

	@Override
	public METHOD getRequestMethod() {
		return METHOD.GET_STRING;
	}

	@Override
	public String makeUrl() {
		return AppConstants.Service_Tag_Pull_Down + "?" + makeParams();
	}

	@Override
	public Object makeObject(Object object) {
		// a length of 2 means an empty "[]" or "{}" response
        if (object != null && object.toString().length() != 2) {
        	// The whole reply text is converted in one fastjson call, so each field of
        	// V2TagWithState comes from the matching key in the reply.
        	V2TagWithState item = JSON.parseObject(object.toString(), V2TagWithState.class);
        	return item;
        }
        return null;
	}

	@Override
	public String makeFileKey() {
		return null;
	}

	public void setParams(String user_id, String token) {
		mParams = new HashMap<String, String>();
		mParams.put("user_id", user_id);
		mParams.put("token", token);
	}
}
