/*
 * Fetches one page of a game area's main feed. setParams builds the query from the session's user
 * id and token, the page number and optional filters, the request goes out as a GET to
 * /five/clientMain, and parseResponse maps the JSON reply onto a GameAreaEntity with fastjson.
 */
package com.evmebex.android.gamearea.service;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.base.UserSession;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.BaseService;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.gamearea.entity.GameAreaEntity;

import java.util.HashMap;

public class GameAreaService extends BaseService {

	public GameAreaService(Context context) {
		super(context);
	}

	public GameAreaService(Context context, IVolleyRequestResult result) {
		super(context, result);
	}

	@Override
	public METHOD getMethod() {
		
		return BaseService.METHOD.GET_STRING;
	}

	@Override
	public Object parseResponse(Object response) {
		// A reply shorter than three characters yields null instead of an entity; for example "{}"
		// is two characters long, so an empty object counts as no data.
		if (null != response && response.toString().length() >= 3) {
			GameAreaEntity data = JSON.parseObject(response.toString(),GameAreaEntity.class);
			return data;
		}
		return null;
	}

	@Override
	public String getPathWithQuery() {
		return getPath() + "?" + buildQueryString();
	}

	@Override
	public String getPath() {
		return "/five/clientMain";
	}

	@Override
	public String getCustomUrl() {
		return null;
	}
	
	public void setParams(String gameId, int isSwitch,String lastTime,int page) {
		requestParams = new HashMap<String, String>();
		requestParams.put("user_id", UserSession.getUserId());
		requestParams.put("token", UserSession.getToken());
		requestParams.put("page",  page+"");
		// isSwitch is sent only together with a non-empty game id, while page is always sent as
		// decimal text.
		if (!StringUtils.isEmpty(gameId)) {
			requestParams.put("game_id",  gameId);
			requestParams.put("isSwitch", String.valueOf(isSwitch));
		}
		if(!StringUtils.isEmpty(lastTime)){
			requestParams.put("last_time",lastTime);
		}
	}

}
