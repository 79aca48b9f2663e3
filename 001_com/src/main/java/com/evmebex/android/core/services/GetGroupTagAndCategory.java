/*
 * Fetches the personal group tag categories with a user id and token, and parses the categories
 * array of the reply into V2GroupTagsResult objects with fastjson.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2GroupTagsResult;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取群组标签分类列表
 */

public class GetGroupTagAndCategory extends BaseService {

	public GetGroupTagAndCategory(Context context)
	{
		super(context);
	}
	
	public GetGroupTagAndCategory(Context context, IVolleyRequestResult result)
	{
		super(context, result);
	}
	
	@Override
	public METHOD getRequestMethod() {
		return METHOD.GET_STRING;
	}

	@Override
	public String makeOriginUrl() {
		return AppConstants.Service_Group_TagsPersonal;
	}

	@Override
	public String makeUrl() {
		return AppConstants.Service_Group_TagsPersonal + "?" + makeParams();
	}

	public void setParams(String mUserId, String mToken)
	{
		mParams = new HashMap<String, String>();
		mParams.put("user_id", mUserId);	
		mParams.put("token", mToken);		
	}

	@Override
	public Object makeObject(Object mObject) {
		List<V2GroupTagsResult> model = null;
		// 处理json 对象
		if (mObject != null  && !mObject.toString().equalsIgnoreCase("[]") && !mObject.toString().equalsIgnoreCase("{}")) {
			// Only a JSONObject reply is read; a JSONArray or any other type falls through and
			// returns null.
			if(mObject instanceof JSONObject) {
				// optJSONArray gives null when the categories key is absent or is not an array, so
				// a reply like {"other":1} returns null, as does an empty categories array.
				JSONArray tags = ((JSONObject) mObject).optJSONArray("categories");
				if (tags != null && tags.length() > 0) {
					// The array is turned back into text because parseArray here takes a string,
					// not an org.json object.
					model = JSON.parseArray(tags.toString(), V2GroupTagsResult.class);
				}
			}
		}
		return model;
	}

	@Override
	public String makeFileKey() {
		return null;
	}
}
