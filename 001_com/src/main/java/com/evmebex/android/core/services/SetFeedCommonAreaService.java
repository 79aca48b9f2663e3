/*
 * Posts the user's chosen game ids as their common feed areas and reads back the resulting list of
 * FeedCommonAreaEntity items. setParams fills the form fields, makeUrl returns the bare endpoint
 * because the POST body carries them, and makeObject maps the feed_area_list array.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.entitys.FeedCommonAreaEntity;
import com.evmebex.android.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SetFeedCommonAreaService extends BaseService {
	public SetFeedCommonAreaService(Context context) {
		super(context);
	}

	public SetFeedCommonAreaService(Context context, IVolleyRequestResult mRequestB) {
		super(context, mRequestB);
	}

	@Override
	public BaseService.METHOD getRequestMethod() {
		return BaseService.METHOD.POST_STRING;
	}

	@Override
	public Object makeObject(Object dataJson) {
		ArrayList<FeedCommonAreaEntity> data = null;
		// An empty "[]" or "{}" reply gives null rather than an empty list.
		if(dataJson == null || dataJson.toString().equalsIgnoreCase("[]") || dataJson.toString().equalsIgnoreCase("{}"))
		return data;
		// Any exception inside, such as a reply that is not a JSONObject or one without
		// feed_area_list, replaces the partly built list with null.
		try{
			data = new ArrayList<>();
			JSONObject item = (JSONObject) dataJson;
			JSONArray array = item.optJSONArray("feed_area_list");
			for(int i = 0; i < array.length(); i++){
				data.add(JSON.parseObject(array.get(i).toString(),FeedCommonAreaEntity .class));
			}
		} catch (Exception e){
			data = null;
		}

		return data;
	}

	@Override
	public String makeUrl() {
		return AppConstants.Service_Feed_SetCommonArea;
	}

	@Override
	public String makeOriginUrl() {
		return AppConstants.Service_Feed_SetCommonArea;
	}

	@Override
	public String makeFileKey() {
		return null;
	}

	public void setParams(String user_id, String token, String ids){
		mParams = new HashMap<String, String>();
		mParams.put("user_id", user_id);
		mParams.put("token", token);
		// game_ids is left out entirely when ids is null or empty.
		if(!StringUtils.isEmptyOrNull(ids)){
			mParams.put("game_ids", ids);
		}
	}
}
