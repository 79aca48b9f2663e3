/*
 * Loads one feed's detail by GET and builds a FeedDetailEntity from the reply data. Each part of
 * the data, namely user info, share info, feed info and the like list, is parsed on its own and
 * set only when present.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2FeedInfo;
import com.evmebex.android.core.parse.entity.base.V2ShareInfo;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.core.services.entitys.FeedDetailEntity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedDetailService extends BaseService {


	public FeedDetailService(Context context, IVolleyRequestResult callback) {
		super(context, callback);
	}

	public FeedDetailService(Context context) {
		super(context);
	}

	public void setParams(String user_id, String token, String feed_id){
		mParams = new HashMap<String, String>();
		mParams.put("user_id", user_id);
		mParams.put("token", token);
		mParams.put("feed_id", feed_id);
	}

	@Override
	public String makeFileKey() {
		return null;
	}

	@Override
	public METHOD getRequestMethod() {
		return METHOD.GET_STRING;
	}

	@Override
	public Object makeObject(Object dataJson) {
		FeedDetailEntity result = null;
		if (dataJson != null) {
			// Data under 3 characters, such as "{}", yields null rather than an empty entity.
			if (dataJson.toString().length() >= 3) {
				result = new FeedDetailEntity();
				// Only an org.json JSONObject is read; any other type with 3 or more characters
				// yields null.
				if(dataJson instanceof JSONObject){
					JSONObject jsonObject = null;

					// opt lookups return null for a missing or wrongly typed key, so an absent
					// part leaves that field unset; data holding only feedinfo gives an entity
					// with just feedinfo set.
					jsonObject = ((JSONObject) dataJson).optJSONObject("userinfo");
					if(jsonObject != null){
						result.setUserinfo(JSON.parseObject(jsonObject.toString(), V2UserInfo.class));
					}

					jsonObject = ((JSONObject) dataJson).optJSONObject("shareinfo");
					if(jsonObject != null){
						result.setShareinfo(JSON.parseObject(jsonObject.toString(), V2ShareInfo.class));
					}

					jsonObject = ((JSONObject) dataJson).optJSONObject("feedinfo");
					if(jsonObject != null){
						result.setFeedinfo(JSON.parseObject(jsonObject.toString(), V2FeedInfo.class));
					}

					JSONArray jsonArray = null;
					jsonArray = ((JSONObject) dataJson).optJSONArray("likelist");
					// The like list is parsed as V2UserInfo items and only set when likelist is an
					// array.
					if(jsonArray != null){
						result.setLikelist((ArrayList)JSON.parseArray(jsonArray.toString(), V2UserInfo.class));
					}

				} else {
					result = null;
				}
			}
		}
		return result;
	}

	@Override
	public String makeUrl() {
		return AppConstants.Service_Feed_Detail + "?" + makeParams();
	}

	@Override
	public String makeOriginUrl() {
		return AppConstants.Service_Feed_Detail;
	}
}
