/*
 * Binds a game character to a user with a GET request and builds a GameBindEntity from the reply's
 * bind results and tags. makeUrl joins the Service_Profile_Game_WoW_Bind_Character endpoint with
 * the query that makeParams builds from mParams, which setParams fills, so the parameters must be
 * set first. The "binds" object goes to ParseGameInfo.parseGameResult and the "tags" array is
 * mapped by fastjson.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.ParseGameInfo;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.services.entitys.GameBindEntity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProfileBindGameLOLCharacter extends BaseService {

	public ProfileBindGameLOLCharacter(Context context) {
		super(context);
	}

	public ProfileBindGameLOLCharacter(Context context, IVolleyRequestResult requestResult) {
		super(context, requestResult);
	}

	@Override
	public String makeUrl() {

		return AppConstants.Service_Profile_Game_WoW_Bind_Character+"?"+makeParams();
	}

	@Override
	public String makeOriginUrl() {
		return AppConstants.Service_Profile_Game_WoW_Bind_Character;
	}

	@Override
	public String makeFileKey() {
		return null;
	}

	@Override
	public Object makeObject(Object obj) {
		
		// A two-character reply like "{}" or "[]" gives null; any longer non-null reply is cast to
		// JSONObject.
		if(obj!=null&&obj.toString().length()!=2){
			GameBindEntity entity = new GameBindEntity();
			JSONObject json = (JSONObject) obj;
			
			// A missing or non-object "binds" becomes null from optJSONObject and is passed
			// straight to parseGameResult.
			entity.setBinds(ParseGameInfo.parseGameResult(json.optJSONObject("binds")));
			
			
			JSONArray jsonArray = json.optJSONArray("tags");
			// If "tags" is absent the entity keeps whatever tags value it started with.
			if(jsonArray!=null){
				entity.setTags((ArrayList<V2TagWithState>)JSON.parseArray(jsonArray.toString(), V2TagWithState.class));
			}
			
			return entity;
		}
		return null;
	}

	@Override
	public METHOD getRequestMethod() {
		return METHOD.GET_STRING;
	}
	
	/**
	 * Discards earlier parameters and stores six entries; gameType0 7 is sent as game_id "7",
	 * while realm, name, token and user_id are stored unchanged.
	 */
	public void setParams(int gameType0,int worldRealm, String realm,String name,String userId,String token) {
		mParams = new HashMap<String, String>();
		mParams.put("game_id", gameType0+"");
		mParams.put("worldRealm", worldRealm+"");
		mParams.put("realm", realm);
		mParams.put("name", name);
		mParams.put("token", token);
		mParams.put("user_id", userId);
	}
}
