/*
 * Posts profile changes to /profile/modify and returns the updated user as a V2UserInfoModel.
 * setProfileParams puts into the map only the fields that carry a value, so omitted fields are
 * simply absent from the request. parseResponse takes the reply's "userinfo" object and hands it
 * to UserInfoParser through parseUserInfo.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.parse.UserInfoParser;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.greendao.model.V2UserInfoModel;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SetUserProfilesService extends BaseService {

	public SetUserProfilesService(Context context) {
		super(context);
	}

	@Override
	public METHOD getMethod() {
		return METHOD.POST_STRING;
	}

	@Override
	public String getCustomUrl() {
		return null;
	}

	@Override
	public String getPathWithQuery() {
		return "/profile/modify";
	}


	
	public void setProfileParams(String user_id, String token,  String username,
			String avatar, String birthday, int gender, String signature,JSONArray avatars,String privacy, String greet_word){
		requestParams = new HashMap<String, String>();
		if (!StringUtils.isEmpty(user_id)) {
			requestParams.put("user_id", user_id);
		}
		if (!StringUtils.isEmpty(token)) {
			requestParams.put("token", token);
		}
		if (!StringUtils.isEmpty(username)) {
			requestParams.put("username", username);
		}
		if (!StringUtils.isEmpty(avatar)) {
			requestParams.put("avatar", avatar);
		}
		if (!StringUtils.isEmpty(birthday)) {
			requestParams.put("birthday", birthday);
		}
		// only genders 1..3 are sent
		if(gender <= 3 && gender >= 1 ){
			requestParams.put("gender", String.valueOf(gender));
		}
		if(!StringUtils.isEmpty(signature)){
			requestParams.put("signature", signature);
		}
		// The avatars array is sent as its JSON text, for example ["a.jpg","b.jpg"]. A null array
		// is left out.
		if (avatars != null) {
			requestParams.put("avatars", avatars.toString());
		}
		if(!StringUtils.isEmpty(privacy)){
			requestParams.put("privacy", privacy);
		}
		// Unlike the other strings, greet_word is sent even when empty, so an empty string can be
		// posted. Only null is skipped.
		if(greet_word != null){
			requestParams.put("greet_word", greet_word);
		}
	}

	@Override
	public Object parseResponse(Object response) {
		Object result = null;
		if (response != null && !response.toString().equalsIgnoreCase("[]") && !response.toString().equalsIgnoreCase("{}")) {

			// A reply that is not a JSONObject, such as a JSONArray, leaves the result null.
			if (response instanceof JSONObject) {
				JSONObject json = (JSONObject) response;
				JSONObject userinfo = json.optJSONObject("userinfo");
				result = parseUserInfo(userinfo);
			}
		}
		return result;
	}
	
	
	private V2UserInfoModel parseUserInfo(JSONObject json) {
		V2UserInfoModel info = null;
		// A reply without a "userinfo" object gives null without calling the parser.
		if (json == null) {
			return null;
		} else {
			info = UserInfoParser.parseUserInfo(json);
		}
		return info;
	}

	@Override
	public String getPath() {
		return "/profile/modify";
	}

}
