/*
 * Loads one news item by id over GET and binds the JSON reply to a V2NewsEntity. setParams places
 * user_id, token and new_id in the query string that makeUrl appends after "?".
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2NewsEntity;

import java.util.HashMap;

public class TagNewsDetailService extends BaseService {

	public TagNewsDetailService(Context context) {
		super(context);
	}

	public TagNewsDetailService(Context context, IVolleyRequestResult _requestResult) {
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
		V2NewsEntity _entity = null;
		// A reply of two characters or fewer, such as "{}", gives null. A fastjson parse failure
		// is also reported as null instead of being thrown.
		if (null != responseObj && responseObj.toString().length() > 2) {
			try {
				_entity = JSON.parseObject(responseObj.toString(),
						V2NewsEntity.class);
			} catch (Exception e) {
				_entity = null;
			}
		}
		return _entity;
	}

	@Override
	public String makeOriginUrl() {
		return AppConstants.Service_New_Detail;
	}

	@Override
	public String makeUrl() {
		return AppConstants.Service_New_Detail + "?" + makeParams();
	}

	public void setParams(String user_id, String token, String new_id) {
		mParams = new HashMap<String, String>();
		mParams.put("user_id", user_id);
		mParams.put("token", token);
		mParams.put("new_id", new_id);
	}
}
