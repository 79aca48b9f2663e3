/*
 * Loads a tag's details and maps the reply onto V2TagInfo with fastjson. setParams records the
 * user id, token, tag id and is_detail value. The second constructor also hands an
 * IVolleyRequestResult to the base class.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2TagInfo;

import java.util.HashMap;

/**
 * A GET to /tagNew/detail with the query appended.
 */
public class TagDetailService extends BaseService {

	public TagDetailService(Context context) {
		super(context);
	}

	public TagDetailService(Context context, IVolleyRequestResult result) {
		super(context, result);
	}

	public void setParams(String user_id, String token, String tag_id, int is_detail) {
		requestParams = new HashMap<String, String>();
		requestParams.put("user_id", user_id);
		requestParams.put("token", token);
		requestParams.put("tag_id", tag_id);
		// is_detail is sent as its decimal text, so 1 becomes "1". Any int is accepted without a
		// range check.
		requestParams.put("is_detail", String.valueOf(is_detail));
	}

	@Override
	public String getCustomUrl() {
		return null;
	}

	@Override
	public METHOD getMethod() {
		return METHOD.GET_STRING;
	}

	@Override
	public Object parseResponse(Object response) {
		Object result = null;
		// An empty reply of "[]" or "{}" returns null. Any other reply text is parsed as a
		// V2TagInfo.
		if (response != null && !response.toString().equalsIgnoreCase("[]") && !response.toString().equalsIgnoreCase("{}")) {
			String str = response.toString();
			result = JSON.parseObject(str, V2TagInfo.class);
		}
		return result;
	}

	@Override
	public String getPathWithQuery() {
		return "/tagNew/detail?" + buildQueryString();
	}

	@Override
	public String getPath() {
		return "/tagNew/detail";
	}

}
