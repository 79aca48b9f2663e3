/*
 * Fetches the groups a given user owns, administers or has joined, via GET. parseResponse reads
 * three arrays from the JSON reply and parses each object into V2CreateGroupInfo. It returns one
 * list ordered owners, then admins, then members, and caches each list separately under a key
 * ending in the queried user id. buildUserGroupsParams must run first, since it records
 * queryUserId for those keys.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取用户所在群组的信息
 *
 */
public class QueryUserGroupsService extends BaseService{

	/**
	 * Copied from the query_user_id parameter so that parseResponse can key the cache per queried
	 * user.
	 */
	private String queryUserId;

	public QueryUserGroupsService(Context context) {
		super(context);
	}

	@Override
	public METHOD getMethod() {
		return METHOD.GET_STRING;
	}

	@Override
	public String getPathWithQuery() {
		return "/profile/queryUserGroups?"+buildQueryString();
	}

	@Override
	public String getPath() {
		return "/profile/queryUserGroups";
	}

	public void buildUserGroupsParams(String user_id,
			String token,
			String query_user_id){

		requestParams = new HashMap<String, String>();
		requestParams.put("user_id", user_id);
		requestParams.put("token", token);
		requestParams.put("query_user_id", query_user_id);
		queryUserId = query_user_id;
	}

	@Override
	public Object parseResponse(Object res) {
		List<V2CreateGroupInfo> result = null;
		if((res != null) && !(res.toString().equalsIgnoreCase("[]")) && !(res.toString().equalsIgnoreCase("{}"))){
			// The reply is cast as an org.json JSONObject. A null, "[]" or "{}" reply skips all
			// parsing and caching and returns null.
			JSONObject jsonObject = (JSONObject) res;
			// optJSONArray gives null for a missing key, so an absent array simply adds nothing.
			JSONArray ownerJsonArray = jsonObject.optJSONArray("owner_list");
			JSONArray adminJsonArray = jsonObject.optJSONArray("admin_list");
			JSONArray memberJsonArray = jsonObject.optJSONArray("join_list");
			List<V2CreateGroupInfo> ownerList = new ArrayList<V2CreateGroupInfo>();
			List<V2CreateGroupInfo> adminList = new ArrayList<V2CreateGroupInfo>();
			List<V2CreateGroupInfo> memberList = new ArrayList<V2CreateGroupInfo>();
			JSONObject object = null;
			if((ownerJsonArray != null) && (ownerJsonArray.length() > 0)){
				for(int i = 0 ; i < ownerJsonArray.length() ; i++){
					object = ownerJsonArray.optJSONObject(i);
					if((object != null) && !(res.toString().equalsIgnoreCase("[]")) && !(res.toString().equalsIgnoreCase("{}"))){
						ownerList.add(JSON.parseObject(object.toString(), V2CreateGroupInfo.class));
					}
				}
			}
			if((adminJsonArray != null) && (adminJsonArray.length() > 0)){
				for(int i = 0 ; i < adminJsonArray.length() ; i++){
					object = adminJsonArray.optJSONObject(i);
					if((object != null) && !(res.toString().equalsIgnoreCase("[]")) && !(res.toString().equalsIgnoreCase("{}"))){
						adminList.add(JSON.parseObject(object.toString(), V2CreateGroupInfo.class));
					}
				}
			}
			if((memberJsonArray != null) && (memberJsonArray.length() > 0)){
				for(int i = 0 ; i < memberJsonArray.length() ; i++){
					object = memberJsonArray.optJSONObject(i);
					if((object != null) && !(res.toString().equalsIgnoreCase("[]")) && !(res.toString().equalsIgnoreCase("{}"))){
						memberList.add(JSON.parseObject(object.toString(), V2CreateGroupInfo.class));
					}
				}
			}
			// For example, one owner group, no admin groups and two joined groups give a
			// three-item list: the owner entry first, then the two joined entries.
			result = new ArrayList<V2CreateGroupInfo>();
			result.addAll(ownerList);
			result.addAll(adminList);
			result.addAll(memberList);
			//写入缓存
			CacheManager.getInstance().addCache(new CacheData("group_personal_owner_list_key"+queryUserId, ownerList));
			// The three lists are cached even when empty, so a reply with none of the arrays still
			// stores three empty lists.
			CacheManager.getInstance().addCache(new CacheData("group_personal_admin_list_key"+queryUserId, adminList));
			CacheManager.getInstance().addCache(new CacheData("group_personal_join_list_key"+queryUserId, memberList));
		}
		return result;
	}

	@Override
	public String getCustomUrl() {
		return null;
	}
}
