/*
 * Fetches a user profile with GET, then passes the nested "userinfo" object of the JSON reply to
 * UserInfoParser; buildProfileParams supplies the user id and token.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.parse.UserInfoParser;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 查看用户资料
 *
 */
public class ProfileDetailService extends BaseService {

	public ProfileDetailService(Context context) {
		super(context);
	}

	@Override
	public METHOD getMethod() {
		return METHOD.GET_STRING;
	}

	@Override
	public String getPathWithQuery() {
		return "/profile/detail?"+buildQueryString();
	}

	@Override
	public String getPath() {
		return "/profile/detail";
	}

	public void buildProfileParams(String user_id,
			String token){

		requestParams = new HashMap<String, String>();
		requestParams.put("user_id", user_id);
		requestParams.put("token", token);
	}

	@Override
	public Object parseResponse(Object res) {
		Object entity = null;

		// Any reply whose text is exactly two characters, such as "{}" or "[]", is treated as
		// empty and gives null.
		if((res != null) && (res.toString().length() != 2)){
			if(res instanceof JSONObject){
				JSONObject jsonObject = (JSONObject) res;
				// optJSONObject returns null when "userinfo" is absent or isn't an object, and
				// that null is handed on to the parser.
				JSONObject userinfoJson = jsonObject.optJSONObject("userinfo");
				entity = UserInfoParser.parse(userinfoJson);
			}
		}

		return entity;
	}

	@Override
	public String getCustomUrl() {
		return null;
	}
}
