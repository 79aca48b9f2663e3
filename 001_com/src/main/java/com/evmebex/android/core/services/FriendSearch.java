/*
 * Searches for friends by name with a GET request and turns the JSON array reply into a mixed list
 * of tag and user results. setParams stores name, user_id and token, and makeUrl appends them to
 * the search endpoint. makeObject sorts each array element by its type field into a
 * V2TagSearchResult or a V2UserSearchResult through fastjson.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2TagSearchResult;
import com.evmebex.android.core.parse.entity.base.V2UserSearchResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类名：搜索身边好友
 */
public class FriendSearch extends BaseService {

	public FriendSearch(Context mContext) {
		super(mContext);
	}

	public FriendSearch(Context mContext,
			IVolleyRequestResult mCallback) {
		super(mContext, mCallback);
	}

	@Override
	public Object makeObject(Object result) {
		// Stays null for a null, two-character or empty reply and on a JSONException, so callers
		// get null rather than an empty list.
		List<Object> friends = null;
		if (result != null && result.toString().length() != 2) {
			try {
				JSONArray jsonArray = new JSONArray(result.toString());
				if (jsonArray.length() == 0) {
					return friends;
				}
				final int size = jsonArray.length();
				friends = new ArrayList<Object>();
				for (int i = 0; i < size; i++) {
					JSONObject json = (JSONObject) jsonArray.get(i);
					if(json!=null){
						// optLong gives 0 when type is missing, and only 1 and 10000000 are kept,
						// so an element of any other type is dropped without notice; e.g.
						// [{type:1},{type:5}] yields a list with one item.
						long type = json.optLong("type");
						if(type == 1){
							V2TagSearchResult v2TagSearchResult= JSON.parseObject(json.toString(), V2TagSearchResult.class);
							friends.add(v2TagSearchResult);
						}else if(type == 10000000){
							V2UserSearchResult userSearchResult = JSON.parseObject(json.toString(), V2UserSearchResult.class);
							friends.add(userSearchResult);
						}
					}
				}
			} catch (JSONException e) {
				log.e(e.getMessage());
				friends = null;
			}
		}
		return friends;
	}

	@Override
	public METHOD getRequestMethod() {
		return METHOD.GET_STRING;
	}

	@Override
	public String makeUrl() {
		return AppConstants.Service_Search_Friend +"?"+ makeParams();
	}
	
	@Override
	public String makeOriginUrl() {
		return AppConstants.Service_Search_Friend;
	}

	@Override
	public String makeFileKey() {
		return null;
	}
	
	public void setParams(String key,String user_id,String token) {
		mParams = new HashMap<String, String>();
		mParams.put("name",key);
		mParams.put("user_id",user_id);
		mParams.put("token",token);
	}
}
