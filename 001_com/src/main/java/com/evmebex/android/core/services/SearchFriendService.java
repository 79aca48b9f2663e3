/*
 * Runs a GET user search on /search/user and turns the reply into a single V2UserSearchResult.
 * setSearchParams fills requestParams with the user id, token and keyword, and getPathWithQuery
 * appends the query from buildQueryString. parseResponse scans the reply array for the first
 * section whose type is 10000000 and converts each item's "userinfo" object with fastjson.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.parse.entity.base.V2UserSearchResult;
import com.evmebex.android.greendao.model.V2UserInfoModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchFriendService extends BaseService {

	public SearchFriendService(Context context) {
		super(context);
	}

	@Override
	public METHOD getMethod() {
		return METHOD.GET_STRING;
	}

	@Override
	public Object parseResponse(Object response) {
		Object result = null;
		// A two-character reply such as "[]" counts as empty and yields null. Any other reply is
		// cast to a JSONArray of sections.
		if (response != null && response.toString().length() != 2) {
			JSONArray array = (JSONArray) response;
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					try {
						JSONObject json = (JSONObject) array.get(i);
						String title = json.optString("title");
						int type = json.optInt("type");
						int more = json.optInt("more");
						String more_title = json.optString("more_title");
						String name = json.optString("name");
						JSONArray jsonArray = json.optJSONArray("items");
						// Stays null when the section lists no items, so the result can carry a
						// null list rather than an empty one.
						ArrayList<V2UserInfoModel> items = null;
						// only the user section of the search result is used
						if (type == 10000000) {
							if (jsonArray != null && jsonArray.length() > 0) {
								items = new ArrayList<>();
								for (int j = 0; j < jsonArray.length(); j++) {
									V2UserInfoModel info = JSON.parseObject(((JSONObject) ((JSONObject) jsonArray.get(j))
											.opt("userinfo")).toString(), V2UserInfoModel.class);
									items.add(info);
								}
							}
							V2UserSearchResult searchResult = new V2UserSearchResult();
							searchResult.setTitle(title);
							searchResult.setItems(items);
							searchResult.setMore(more);
							searchResult.setMore_title(more_title);
							searchResult.setName(name);
							searchResult.setType(type);
							result = searchResult;
							// Stops at the first matching section and ignores any later sections.
							// If no section matches, the method returns null.
							break;
						}

					} catch (JSONException e) {
						// A JSONException while reading any section before a match ends the scan
						// and returns null.
						return null;
					}
				}
			}

		}
		return result;
	}

	@Override
	public String getPathWithQuery() {
		return "/search/user?" + buildQueryString();
	}

	@Override
	public String getPath() {
		return "/search/user";
	}

	@Override
	public String getCustomUrl() {
		return null;
	}

	/**
	 * set params
	 * 
	 * @param user_id
	 * @param token
	 * @param keyword
	 */
	public void setSearchParams(String user_id, String token, String keyword) {
		requestParams = new HashMap<>();
		requestParams.put("user_id", user_id);
		requestParams.put("token", token);
		// The keyword goes out under the key "name". A null argument is stored as a null map
		// value, not skipped.
		requestParams.put("name", keyword);
	}
}
