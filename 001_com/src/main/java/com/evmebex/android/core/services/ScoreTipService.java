/*
 * Asks for the points popup via GET with the user id and token, and maps a non-empty JSON object
 * reply onto V2ScorePopup through fastjson.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.parse.entity.base.V2ScorePopup;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 积分弹窗提示
 *
 */
public class ScoreTipService extends BaseService {


	public ScoreTipService(Context context) {
		super(context);
	}


	@Override
	public METHOD getMethod() {
		return METHOD.GET_STRING;
	}

	@Override
	public String getPathWithQuery() {
		return "/score/tip?"+buildQueryString();
	}

	@Override
	public String getPath() {
		return "/score/tip";
	}

	public void buildScoreTipParams(String user_id,
			String token){

		requestParams = new HashMap<String, String>();
		requestParams.put("user_id", user_id);
		requestParams.put("token", token);
	}

	@Override
	public Object parseResponse(Object res) {
		V2ScorePopup v2ScorePopup = null;
		if(res != null && !(res.toString().equalsIgnoreCase("[]")) && !(res.toString().equalsIgnoreCase("{}"))){
			// Assumes the reply is an org.json JSONObject. Only null, "[]" and "{}" replies are
			// filtered out beforehand, and those return null.
			JSONObject jsonObject = (JSONObject) res;
			// Writing the JSONObject back to text lets fastjson bind its fields onto the popup
			// entity.
			v2ScorePopup = JSON.parseObject(jsonObject.toString(), V2ScorePopup.class);
		}
		return v2ScorePopup;
	} 

	@Override
	public String getCustomUrl() {
		return null;
	}
}
