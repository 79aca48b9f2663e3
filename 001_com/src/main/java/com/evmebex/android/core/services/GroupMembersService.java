/*
 * Fetches a group's member list with a GET request and turns the users array of the JSON reply
 * into a list of V2UserInfoAndGameInfo. Each item pairs a userinfo parsed by ParseUserInfo with a
 * gameinfo parsed by ParseGameInfo. setParams fills the query with user_id, token, group_id and a
 * fixed last_acc_time of 0, and records the user id in mRequestUserId.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.ParseGameInfo;
import com.evmebex.android.core.parse.ParseUserInfo;
import com.evmebex.android.core.parse.entity.base.V2UserInfoAndGameInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupMembersService extends BaseService {

	private String mRequestUserId = "";

	public GroupMembersService(Context c) {
		super(c);
	}

	public GroupMembersService(Context c, IVolleyRequestResult request) {
		super(c, request);
	}

	@Override
	public METHOD getRequestMethod() {
		return METHOD.GET_STRING;
	}

	@Override
	public String makeUrl() {
		return AppConstants.Service_Group_Members + "?" + makeParams();
	}

	@Override
	public Object makeObject(Object object) {
		// Replies that are null or exactly "[]" or "{}" (in any case) yield null rather than an
		// empty list.
		if (object == null || object.toString().equalsIgnoreCase("[]") || object.toString().equalsIgnoreCase("{}")) {
			return null;
		}
		JSONObject jsonObject = (JSONObject) object;

		return parse(jsonObject);
	}

	@Override
	public String makeFileKey() {
		return null;
	}

	private ArrayList<V2UserInfoAndGameInfo> parse(JSONObject response) {
		ArrayList<V2UserInfoAndGameInfo> result = null;
		// Returns null when there is no users array and an empty list when the array is empty.
		// Entries that are not JSON objects are skipped, so 3 entries with one string among them
		// give 2 items.
		if (response != null) {
			JSONArray array = response.optJSONArray("users");
			if (array != null) {
				result = new ArrayList<V2UserInfoAndGameInfo>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.optJSONObject(i);
					if (object != null) {
						V2UserInfoAndGameInfo item = new V2UserInfoAndGameInfo();
						item.setUserinfo(ParseUserInfo.parse(object.optJSONObject("userinfo")));
						item.setGameinfo(ParseGameInfo.parse(object.optJSONObject("gameinfo")));
						result.add(item);
					}
				}
			}
		}
		return result;
	}

	public void setParams(String user_id, String token, String group_id) {
		mRequestUserId = user_id;
		mParams = new HashMap<String, String>();
		mParams.put("user_id", user_id);
		mParams.put("token", token);
		mParams.put("group_id", group_id);
		mParams.put("last_acc_time", "0");
	}
}
