/*
 * Checks one tag for the user with a GET whose query carries user_id, token and tag_id, and parses
 * the reply into a V2TagWithState.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;

import java.util.HashMap;

public class TagCheck extends BaseService {

	public TagCheck(Context context) {
		super(context);
	}

	public TagCheck(Context context, IVolleyRequestResult _requestResult) {
		super(context, _requestResult);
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
	public Object makeObject(Object responseObj) {
		V2TagWithState _Obj = null;
		// Whitespace is trimmed before the length test, so "{}" or "[]" gives null even with
		// spaces around it. Any text of four or more characters is handed to fastjson.
		if (null != responseObj
				&& responseObj.toString().trim().length() >= 4) {
			_Obj = JSON.parseObject(responseObj.toString(), V2TagWithState.class);
		}
		return _Obj;
	}

	@Override
	public String makeOriginUrl() {
		return AppConstants.Service_Tag_Check;
	}

	@Override
	public String makeUrl() {
		return AppConstants.Service_Tag_Check + "?" + makeParams();
	}

	public void setParams(String user_id, String token, String tag_id) {
		mParams = new HashMap<String, String>();
		mParams.put("user_id", user_id);
		mParams.put("token", token);
		mParams.put("tag_id", tag_id);
	}
}
