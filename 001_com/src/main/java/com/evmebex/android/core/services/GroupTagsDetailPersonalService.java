/*
 * Fetches one group's tag detail over a GET request and turns the reply into a V2GroupTagsDetail.
 * Callers fill the query with setParams, makeUrl appends the base class's makeParams() output
 * after a "?", and makeObject converts the response handed back to it.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2GroupTagsDetail;

import java.util.HashMap;

import org.json.JSONObject;

public class GroupTagsDetailPersonalService extends BaseService {

	public GroupTagsDetailPersonalService(Context context) {
		super(context);
	}

	public GroupTagsDetailPersonalService(Context context, IVolleyRequestResult _requestResult) {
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

	/**
	 * Returns null unless the response is a JSONObject whose text is neither "{}" nor "[]", so a
	 * JSONArray reply gives null even when it has elements. The object is turned back into text
	 * with toString so that fastjson can bind it to the entity class.
	 */
	@Override
	public Object makeObject(Object responseObj) {
		V2GroupTagsDetail _v2GroupTagsDetail = null;
		if (responseObj != null
				&& !responseObj.toString().equalsIgnoreCase("[]")
				&& !responseObj.toString().equalsIgnoreCase("{}")) {
			if (responseObj instanceof JSONObject) {
				_v2GroupTagsDetail = JSON.parseObject(
						responseObj.toString(), V2GroupTagsDetail.class);
			}
		}
		return _v2GroupTagsDetail;
	}

	@Override
	public String makeOriginUrl() {
		return AppConstants.Service_Group_TagsDetailPersonal;
	}

	@Override
	public String makeUrl() {
		return AppConstants.Service_Group_TagsDetailPersonal + "?" + makeParams();
	}

	public void setParams(String user_id, String token, String group_id) {
		mParams = new HashMap<String, String>();
		mParams.put("user_id", user_id);
		mParams.put("token", token);
		mParams.put("group_id", group_id);
	}
}
