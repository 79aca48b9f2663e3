/*
 * Fetches the list of bound game entries with a GET request to "/profile/bindList", sending the
 * user id and token as query parameters. parseResponse maps a JSON object reply to a
 * V2GameInfoResult with fastjson and returns null otherwise.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.parse.entity.base.V2GameInfoResult;

import java.util.HashMap;

import org.json.JSONObject;

public class GetBindGameCharacterList extends BaseService {

	public GetBindGameCharacterList(Context context) {
		super(context);
	}

	@Override
	public METHOD getMethod() {
		return METHOD.GET_STRING;
	}

	@Override
	public Object parseResponse(Object result) {
		V2GameInfoResult entity = null;
		// A length of 2 rules out bodies such as "{}" and "[]". The instanceof check also rejects
		// JSONArray and plain string results, so only a non-empty JSONObject is parsed.
		if(result != null && result.toString().length() != 2 && result instanceof JSONObject ){
			String response = result.toString();
			return JSON.parseObject(response, V2GameInfoResult.class);
		}
		return entity;
	}

	@Override
	public String getPathWithQuery() {
		return getPath() + "?" + buildQueryString();
	}

	@Override
	public String getPath() {
		return "/profile/bindList";
	}

	@Override
	public String getCustomUrl() {
		return null;
	}

	public void setBindListParams(String user_id, String  token) {
		requestParams = new HashMap<String, String>();
		requestParams.put("user_id", user_id);
		requestParams.put("token", token);
		
	}

}
