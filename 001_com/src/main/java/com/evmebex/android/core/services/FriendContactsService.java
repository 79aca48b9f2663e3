/*
 * Posts the user's contacts to "/friend/contacts" as one string parameter. parseResponse turns a
 * JSON array reply into a List of FriendContactEntity with fastjson. getPathWithQuery returns the
 * bare path because the parameters go in the POST body.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.services.entitys.FriendContactEntity;

import java.util.HashMap;

import org.json.JSONArray;

public class FriendContactsService extends BaseService {

	public FriendContactsService(Context context) {
		super(context);
	}
	
	public void setContactsParams(String user_id, String token, String contacts){
		requestParams = new HashMap<String, String>();
		requestParams.put("user_id", user_id);
		requestParams.put("token", token);
		requestParams.put("contacts", contacts);
	}

	@Override
	public String getPath() {
		return "/friend/contacts";
	}

	@Override
	public String getCustomUrl() {
		return null;
	}
	
	@Override
	public METHOD getMethod() {
		return METHOD.POST_STRING;
	}

	@Override
	public Object parseResponse(Object response) {
		
		// Parsing happens only when the result is an org.json JSONArray whose text is not "[]" or
		// "{}". A JSONObject reply, or an empty array, returns null.
		if(response != null && !response.toString().equalsIgnoreCase("[]") && !response.toString().equalsIgnoreCase("{}")
				&& response instanceof JSONArray){ 
			return JSON.parseArray(response.toString(), FriendContactEntity.class);
		}
		
		return null;
	}

	@Override
	public String getPathWithQuery() {
		return getPath();
	}

}
