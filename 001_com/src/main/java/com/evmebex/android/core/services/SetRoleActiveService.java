/*
 * Marks a bound game role as active through a GET request and hands the JSON object reply to
 * ParseGameInfo.parseGameResult. The caller sets the user, token, game and hero ids before
 * BaseService builds the query URL.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.ParseGameInfo;

import java.util.HashMap;

import org.json.JSONObject;

public class SetRoleActiveService extends BaseService {
	
	public SetRoleActiveService(Context context, IVolleyRequestResult requestB) {
		super(context, requestB);
	}

	public SetRoleActiveService(Context context) {
		super(context);
	}

	public void setParams(String id, String token, int gameId, String heroId) {
		mParams = new HashMap<String, String>();
		mParams.put("user_id", id);
		mParams.put("token", token);
		// gameId is sent as its decimal string, so 12 becomes "12".
		mParams.put("game_id", String.valueOf(gameId));
		mParams.put("hero_id", heroId);
	}
	
	@Override
	public METHOD getRequestMethod() {
		return METHOD.GET_STRING;
	}

	@Override
	public Object makeObject(Object dataJson) {
		Object data = null;
		// Replies that are not a JSONObject produce null, and parseGameResult is not called for
		// them.
		if (dataJson != null
				&& dataJson instanceof JSONObject) {
			data = ParseGameInfo.parseGameResult((JSONObject) dataJson);
		}
		return data;
	}

	@Override
	public String makeUrl() {
		return AppConstants.Service_Set_Bind_Role_Actived + "?" + makeParams();
	}

	@Override
	public String makeOriginUrl() {
		return AppConstants.Service_Set_Bind_Role_Actived;
	}

	@Override
	public String makeFileKey() {
		return null;
	}

}
