/*
 * Fetches a further page of one search section from /search/more with a GET and parses the single
 * section object in the reply. setMoreParams records the user id, token, section name, section
 * type and page number. parseResponse reads the shared section fields once, then picks the result
 * class by the reply's own type field. Users and groups are built field by field from each item's
 * "userinfo" or "groupinfo" object, while any other type is mapped whole onto V2TagSearchResult by
 * fastjson.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2GroupSearchResult;
import com.evmebex.android.core.parse.entity.base.V2TagSearchResult;
import com.evmebex.android.core.parse.entity.base.V2UserSearchResult;
import com.evmebex.android.greendao.model.V2UserInfoModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchMoreWithTypeService extends BaseService {

	public SearchMoreWithTypeService(Context context) {
		super(context);
	}

	@Override
	public METHOD getMethod() {
		return METHOD.GET_STRING;
	}

	@Override
	public Object parseResponse(Object response) {
		Object result = null;
		// A reply that is exactly "[]" or "{}", ignoring case, skips parsing and returns null.
		// Anything else is cast to a JSONObject below.
		if (response != null && !response.toString().equalsIgnoreCase("[]") && !response.toString().equalsIgnoreCase("{}")) {

			try {

				JSONObject json = (JSONObject) response;
				if (json == null) {
					return null;
				} else {
					String title = json.optString("title");
					int type = json.optInt("type");
					int more = json.optInt("more");
					String more_title = json.optString("more_title");
					String name = json.optString("name");
					JSONArray jsonArray = json.optJSONArray("items");
					// Declared as a raw list so that the same variable can hold either user models
					// or group infos, depending on the branch taken.
					ArrayList items = null;
					// 10000000: users, 1000000: groups, otherwise tags
					if (type == 10000000) {
						if (jsonArray != null && jsonArray.length() > 0) {
							items = new ArrayList<V2UserInfoModel>();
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
					} else if (type == 1000000) {
						// As in the user branch, items stays null when the section lists nothing.
						// The result still carries the title, more flag and name.
						if (jsonArray != null && jsonArray.length() > 0) {
							items = new ArrayList<V2CreateGroupInfo>();
							for (int j = 0; j < jsonArray.length(); j++) {
								V2CreateGroupInfo info = JSON.parseObject(((JSONObject) ((JSONObject) jsonArray.get(j))
										.opt("groupinfo")).toString(), V2CreateGroupInfo.class);
								items.add(info);
							}
						}
						V2GroupSearchResult searchResult = new V2GroupSearchResult();
						searchResult.setTitle(title);
						searchResult.setItems(items);
						searchResult.setMore(more);
						searchResult.setMore_title(more_title);
						searchResult.setName(name);
						searchResult.setType(type);
						result = searchResult;
					} else {
						// This branch builds nothing field by field, so the reply's field names
						// must match V2TagSearchResult's properties for fastjson to fill them.
						V2TagSearchResult searchResult = JSON.parseObject(json.toString(), V2TagSearchResult.class);
						result = searchResult;
					}

				}

			} catch (JSONException e) {
				// Logs the parse error and returns null instead of a partly built result.
				logger.error(e.getMessage());
				return null;
			}

		}
		return result;
	}

	@Override
	public String getPathWithQuery() {
		return "/search/more?" + buildQueryString();
	}

	@Override
	public String getPath() {
		return "/search/more";
	}

	@Override
	public String getCustomUrl() {
		return null;
	}
	
	
	public void setMoreParams(String user_id, String token, String name, int type, int page){
		requestParams = new HashMap<String, String>();
		requestParams.put("user_id", user_id);
		requestParams.put("token", token);
		requestParams.put("name", name);
		// Type and page are stored as decimal text; for example, page 2 becomes "2".
		requestParams.put("type", String.valueOf(type));
		requestParams.put("page", String.valueOf(page));
	}
	
}
