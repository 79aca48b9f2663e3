/*
 * Fetches a group's announcement with a GET request to "/group/announcement" for the given group
 * id. parseResponse reads the "group_public" object into a V2GroupNoticeInfo with fastjson. It
 * then copies the top-level "role" value onto that object, so one return value carries both
 * pieces.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.parse.entity.base.V2GroupNoticeInfo;

import java.util.HashMap;

import org.json.JSONObject;

public class GetGroupNoticeService extends BaseService {

	
	public GetGroupNoticeService(Context context){
		super(context);
	}
	
	@Override
	public METHOD getMethod() {
		return METHOD.GET_STRING;
	}

	@Override
	public Object parseResponse(Object result) {
		V2GroupNoticeInfo entity = null;
		if(result != null && !result.toString().equalsIgnoreCase("{}") && !result.toString().equalsIgnoreCase("[]")){
			// The cast assumes a non-empty reply is a JSONObject. Empty "{}" and "[]" replies were
			// already filtered out above.
			JSONObject result_json = (JSONObject) result;
			if(result_json != null){
				entity = new V2GroupNoticeInfo();
				JSONObject group_public_json = result_json.optJSONObject("group_public");
				// optInt gives 0 when "role" is missing, so { } with no role still produces role
				// 0.
				int role = result_json.optInt("role");
				// Without "group_public", entity stays the freshly created empty
				// V2GroupNoticeInfo. For example, {"role":2} returns an empty notice with role 2.
				if(group_public_json != null){
					entity = JSON.parseObject(group_public_json.toString(), V2GroupNoticeInfo.class);
				}
				// fastjson can return null, and then role is not applied and null is returned.
				if(entity != null){
					entity.setRole(role);
				}
			}
		}
		
		return entity;
	}

	@Override
	public String getPathWithQuery() {
		return getPath() + "?" + buildQueryString();
	}

	@Override
	public String getPath() {
		return "/group/announcement";
	}

	@Override
	public String getCustomUrl() {
		return null;
	}
	
	
	public void setGroupNoticeParams(String user_id, String token, String group_id){
		requestParams = new HashMap<String, String>();
		requestParams.put("user_id", user_id);
		requestParams.put("token", token);
		requestParams.put("group_id", group_id);
	}
}
