/*
 * Fetches extra tag data for the user over GET and binds the reply to a V2TagExtra with fastjson.
 * setParams supplies user_id and token for the query that makeUrl builds.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2TagExtra;

import java.util.HashMap;

public class TagExtra extends BaseService {
	
	public TagExtra(Context context) {
		super(context);
	}
	
	public TagExtra(Context context, IVolleyRequestResult _requestResult) {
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
		V2TagExtra _Obj = null;
		// Only a reply exactly two characters long, such as "{}" or "[]", is skipped and gives
		// null. Both longer and shorter texts are passed to fastjson unchanged.
		if (null != responseObj && responseObj.toString().length() != 2) {
			_Obj = JSON.parseObject(responseObj.toString(), V2TagExtra.class);
		}
		return _Obj;
	}
	
	@Override
	public String makeOriginUrl() {
		return AppConstants.Service_Tag_Extra;
	}
	
	@Override
	public String makeUrl() {
		return AppConstants.Service_Tag_Extra + "?" + makeParams();
	}
	
	public void setParams(String user_id, String token) {
		mParams = new HashMap<String, String>();
		mParams.put("user_id", user_id);
		mParams.put("token", token);
	}
}
