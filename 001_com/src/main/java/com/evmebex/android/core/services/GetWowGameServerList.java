/*
 * Requests one game's server list with GET and parses the JSON array reply into a
 * WowGameServerList. Parameters come from setParams, which stores a game_id in the inherited
 * mParams map; makeUrl reads that map through makeParams, so setParams must be called first.
 * makeObject drops null and empty replies and hands the rest to the static parseGameList, where
 * fastjson maps every array element to a WowGameServer.
 */
package com.evmebex.android.core.services;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.entitys.WowGameServer;
import com.evmebex.android.core.services.entitys.WowGameServerList;
import com.evmebex.android.core.utils.StringUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class GetWowGameServerList extends BaseService {

	public GetWowGameServerList(Context context) {
		super(context);
	}

	public GetWowGameServerList(Context context,
			IVolleyRequestResult requestResult) {
		super(context, requestResult);
	}

	@Override
	public String makeUrl() {
		return AppConstants.Service_Game_ServerList + "?" + makeParams();
	}

	@Override
	public String makeOriginUrl() {
		return AppConstants.Service_Game_ServerList;
	}

	@Override
	public String makeFileKey() {
		return null;
	}

	@Override
	public Object makeObject(Object obj) {
		// "[]" and "{}" are both treated as no data and yield null instead of an empty list.
		if (obj != null && !obj.toString().equalsIgnoreCase("[]")
				&& !obj.toString().equalsIgnoreCase("{}")) {
			return parseGameList(obj.toString());
		}

		return null;
	}

	/**
	 * Gives null for null or empty text and for anything org.json cannot read as an array; a
	 * three-element array yields three servers in the same order.
	 */
	public static WowGameServerList parseGameList(String json) {
		WowGameServerList gameList = null;
		if (!StringUtils.isEmptyOrNull(json)) {
			WowGameServerList parsedList = new WowGameServerList();
			try {
				JSONArray jsonArray = new JSONArray(json);
				int jsonLen = jsonArray.length();
				for (int i = 0; i < jsonLen; i++) {
					Object jsonObject = jsonArray.get(i);
					// The element's text form is what fastjson binds to WowGameServer.
					WowGameServer gameInfo = JSON.parseObject(
							jsonObject.toString(), WowGameServer.class);
					parsedList.getData().add(gameInfo);
				}
				// only hand out the list once the whole array parsed
				gameList = parsedList;
			} catch (JSONException e) {
				// Only logged; the caller cannot tell a parse failure from an empty reply.
				Log.e("ERROR", e.getMessage());
			}
		}
		return gameList;
	}

	@Override
	public METHOD getRequestMethod() {
		return METHOD.GET_STRING;
	}

	/**
	 * Any previous parameters are discarded; gameType 5 becomes game_id=5 in the query.
	 */
	public void setParams(int gameType) {
		mParams = new HashMap<String, String>();
		mParams.put("game_id", "" + gameType);
	}
}
