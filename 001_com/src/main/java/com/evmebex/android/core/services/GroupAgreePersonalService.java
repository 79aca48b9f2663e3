/*
 * Posts approval of members for a personal group to "/group/agreePersonal". The member list is
 * sent as one JSON array string. parseResponse turns a JSON object reply into a V2CreateGroupInfo
 * with fastjson.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupAgreePersonalService extends BaseService {

	
	public GroupAgreePersonalService(Context context){
		super(context);
	}
	
	@Override
	public METHOD getMethod() {
		return METHOD.POST_STRING;
	}

	@Override
	public Object parseResponse(Object result) {
		V2CreateGroupInfo entity = null;
		// Only a JSONObject whose text is not "{}" or "[]" is parsed. Every other result yields
		// null.
		if(result != null && !result.toString().equalsIgnoreCase("[]") && !result.toString().equalsIgnoreCase("{}")
				&& result instanceof JSONObject){
			JSONObject json = (JSONObject)result;
			entity = JSON.parseObject(json.toString(), V2CreateGroupInfo.class);
		}
		
		return entity;
	}

	@Override
	public String getPathWithQuery() {
		return getPath();
	}

	@Override
	public String getPath() {
		return "/group/agreePersonal";
	}

	@Override
	public String getCustomUrl() {
		return null;
	}
	
	public void setAgreePersonalParams(String user_id, String  token, String  group_id, JSONArray members) {
		requestParams = new HashMap<String, String>();
		requestParams.put("user_id", user_id);
		requestParams.put("token", token);
		requestParams.put("group_id", group_id);
		// members must not be null, since toString is called on it. An array of two ids is sent as
		// text such as ["12","34"].
		requestParams.put("members", members.toString());
		
	}

}
