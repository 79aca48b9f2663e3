/*
 * Binds a game for the user by POST and parses the reply data into a V2GameInfoResult. setParams
 * must run first, because it builds mParams, and it leaves out any empty or null argument.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2GameInfoResult;
import com.evmebex.android.core.utils.StringUtils;

import java.util.HashMap;

/**
 * 无数据游戏的绑定接口
 */

public class BindGameNoDataService extends BaseService {
	public BindGameNoDataService(Context context, IVolleyRequestResult callback) {
		super(context, callback);
	}

	public BindGameNoDataService(Context context) {
		super(context);
	}

	@Override
	public METHOD getRequestMethod() {
		return METHOD.POST_STRING;
	}

	@Override
	public Object makeObject(Object dataJson) {
		V2GameInfoResult result = null;
		// Data shorter than 6 characters yields null, including text of length 3 to 5 that passes
		// this first test; for example "{}" gives null, while {"a":1} with 7 characters is parsed.
		if(dataJson != null && dataJson.toString().length()>= 3){

			if (dataJson.toString().length() >= 6) {
				result = JSON.parseObject(dataJson.toString(), V2GameInfoResult.class);
			}
		}
		return result;
	}

	@Override
	public String makeUrl() {
		return "/loyouser/noDataGameBind";
	}

	@Override
	public String makeOriginUrl() {
		return "/loyouser/noDataGameBind";
	}

	@Override
	public String makeFileKey() {
		// No file part is sent with this request.
		return null;
	}


	public void setParams(String game_id, String user_id, String token){

		// A fresh map is built on each call, so params from an earlier call do not carry over.
		mParams = new HashMap<String, String>();
		if (!StringUtils.isEmptyOrNull(game_id)) {
			mParams.put("game_id", game_id);
		}
		if (!StringUtils.isEmptyOrNull(user_id)) {
			mParams.put("user_id", user_id);
		}
		if (!StringUtils.isEmptyOrNull(token)) {
			mParams.put("token", token);
		}
	}

}
