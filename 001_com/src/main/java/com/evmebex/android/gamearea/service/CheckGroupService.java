/*
 * Asks the server which group type applies to a game and activity. setParams fills a fresh query
 * map with the activity id, game id and session token, the base service sends it as a GET to
 * /five/checkGroup, and parseResponse reduces the JSON reply to its "type" string.
 */
package com.evmebex.android.gamearea.service;

import android.content.Context;

import com.evmebex.base.UserSession;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.BaseService;

import java.util.HashMap;

import org.json.JSONObject;

public class CheckGroupService extends BaseService {

	public CheckGroupService(Context context) {
		super(context);
	}

	public CheckGroupService(Context context, IVolleyRequestResult result) {
		super(context, result);
	}

	@Override
	public METHOD getMethod() {
		
		return BaseService.METHOD.GET_STRING;
	}

	@Override
	public Object parseResponse(Object response) {
		String str = null;
		if (null != response) {
			String json = response.toString();
			try {
				JSONObject jsonObject = new JSONObject(json);
				// optString gives an empty string when "type" is absent; text that fails to parse
				// lands in the empty catch and leaves str null, as a null response does.
				str = jsonObject.optString("type");
			} catch (Exception e) {
			}
		}
		return str;
	}

	@Override
	public String getPathWithQuery() {
		return getPath() + "?" + buildQueryString();
	}

	@Override
	public String getPath() {
		return "/five/checkGroup";
	}

	@Override
	public String getCustomUrl() {
		return null;
	}
	
	public void setParams(String gameId, String activityId) {
		requestParams = new HashMap<String, String>();
		requestParams.put("activity_id", activityId);
		requestParams.put("game_id",  gameId);
		requestParams.put("token", UserSession.getToken());
	}

}
