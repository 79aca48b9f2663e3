/*
 * Maps server JSON into game-info objects. parseGameResult builds a V2GameInfoResult field by
 * field and turns each "gameinfo" array element into a V2GameInfoEntity with fastjson. parse binds
 * a whole object to V2GameInfo in one step. Both methods return null for null input.
 */
package com.evmebex.android.core.parse;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.parse.entity.base.V2GameInfo;
import com.evmebex.android.core.parse.entity.base.V2GameInfoEntity;
import com.evmebex.android.core.parse.entity.base.V2GameInfoResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseGameInfo extends BaseParseJson {

	public ParseGameInfo() {

	}

	public static V2GameInfoResult parseGameResult(JSONObject data){
		if(data == null)
			return null;
		V2GameInfoResult result = new V2GameInfoResult();
		// If "gameinfo" is absent or not an array, setGameInfos is never called and the result
		// keeps its own default.
		JSONArray gameinfos = data.optJSONArray("gameinfo");
		if(gameinfos != null){
			ArrayList<V2GameInfoEntity> gameInfoList = new ArrayList<V2GameInfoEntity>();
			int size = gameinfos.length();
			for(int i = 0;i< size;i++){
				try {
					JSONObject gameinfo = gameinfos.getJSONObject(i);
					if(gameinfo != null){
						// An element that is not an object makes getJSONObject throw, and that
						// element is logged and skipped, so [a, 5, b] yields two entries. A
						// fastjson mapping error is a different exception type and is not caught
						// here.
						gameInfoList.add(JSON.parseObject(gameinfo.toString(), V2GameInfoEntity.class));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			result.setGameInfos(gameInfoList);
		}
		result.setEvent(data.optString("event"));
		result.setRight(data.optString("right"));
		// When max_bind or max_actived is missing or not numeric, it comes back as -1. When event
		// or right is missing, it becomes an empty string.
		result.setMax_bind(data.optInt("max_bind",-1));
		result.setMax_actived(data.optInt("max_actived",-1));
		return result;
	}
	/**
	 * Re-serializes the org.json object so fastjson can map its keys onto V2GameInfo fields by
	 * name; the "gameinfo" the services hand it belongs in V2GameInfo.
	 */
	public static V2GameInfo parse(JSONObject data) {
		if(data == null) return null;
		return JSON.parseObject(data.toString(), V2GameInfo.class);
	}


}
