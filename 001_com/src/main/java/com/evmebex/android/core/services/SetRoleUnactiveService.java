/*
 * Marks a bound game role as inactive; the parameters and reply parsing match
 * SetRoleActiveService, and only the endpoint differs. setParams must run before makeUrl builds
 * the query string, and a JSON object reply is passed to ParseGameInfo.parseGameResult.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.ParseGameInfo;

import java.util.HashMap;

import org.json.JSONObject;

public class SetRoleUnactiveService extends BaseService {

	public SetRoleUnactiveService(Context context) {
		super(context);
	}

	public SetRoleUnactiveService(Context context, IVolleyRequestResult mRequestB) {
		super(context, mRequestB);
	}

	public void setParams(String id, String token, int gameId, String heroId) {
		// Each call replaces the map, so no key from an earlier call survives.
		mParams = new HashMap<String, String>();
		mParams.put("user_id", id);
		mParams.put("token", token);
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
		// Any reply other than a JSONObject gives the caller null.
		if (dataJson != null
				&& dataJson instanceof JSONObject) {
			data = ParseGameInfo.parseGameResult((JSONObject) dataJson);
		}
		return data;
	}

	@Override
	public String makeUrl() {
		return AppConstants.Service_Set_Bind_Role_Unactived + "?" + makeParams();
	}

	@Override
	public String makeOriginUrl() {
		return AppConstants.Service_Set_Bind_Role_Unactived;
	}

	@Override
	public String makeFileKey() {
		return null;
	}

}
