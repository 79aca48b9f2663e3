/*
 * Unbinds a game character with a GET carrying the user, token, game id and hero id, and parses
 * the whole JSON reply through GameCharacterParser.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.parse.GameCharacterParser;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 解除游戏角色绑定
 *
 */
public class ProfileUnbindGameCharacter extends BaseService {

	public ProfileUnbindGameCharacter(Context context){
		super(context);
	}

	@Override
	public METHOD getMethod() {
		return METHOD.GET_STRING;
	}

	@Override
	public String getPathWithQuery() {
		return "/profile/gameUnbind?"+buildQueryString();
	}

	@Override
	public String getPath() {
		return "/profile/gameUnbind";
	}

	public void buildUnbindParams(String user_id,
			String token,
			String game_id,
			String hero_id){

		requestParams = new HashMap<String, String>();
		requestParams.put("user_id", user_id);
		requestParams.put("token", token);
		requestParams.put("game_id", game_id);
		requestParams.put("hero_id", hero_id);
	}

	@Override
	public Object parseResponse(Object res) {
		Object entity = null;

		// This if has no braces, so it guards only the nested instanceof check. Both two-character
		// replies like "{}" and replies that aren't a JSONObject yield null.
		if((res != null) && (res.toString().length() != 2))
			if(res instanceof JSONObject){
				JSONObject jsonObject = (JSONObject) res;
				// The parser receives the full reply object, not a nested key.
				entity = GameCharacterParser.parse(jsonObject);
			}

		return entity;
	}

	@Override
	public String getCustomUrl() {
		return null;
	}

}
