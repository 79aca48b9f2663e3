/*
 * Fetches the inactive members of a personal group with a GET request to
 * "/group/disactiveMembersPersonal". The user, token and group id go in the query. parseResponse
 * turns the reply text into a List of GroupInactionMembersEntity with fastjson.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.services.entitys.GroupInactionMembersEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GroupInactionMembersService extends BaseService {

	public GroupInactionMembersService(Context context) {
		super(context);
	}

	public void setInactionMembersParams(String user_id, String token, String group_id){
		requestParams = new HashMap<String, String>();
		requestParams.put("user_id", user_id);
		requestParams.put("token", token);
		requestParams.put("group_id", group_id);
	}
	
	@Override
	public String getPath() {
		return "/group/disactiveMembersPersonal";
	}
	@Override
	public String getCustomUrl(){
		return null;
	}

	@Override
	public METHOD getMethod() {
		return METHOD.GET_STRING;
	}

	@Override
	public Object parseResponse(Object result) {
		if(result != null){
			String response = result.toString();
			// Replies under six characters, such as "[]" or "{}", return null without any parsing.
			if(response.length() >= 6){ 
				List<GroupInactionMembersEntity> list = new ArrayList<GroupInactionMembersEntity>();
				try{
					list = JSON.parseArray(response, GroupInactionMembersEntity.class);
				}catch(Exception ex){
					// A parse failure replaces the list with null, so the initial empty ArrayList
					// is never returned.
					list = null;
				}
				return list;
			}
		}
		
		return null;
	}

	@Override
	public String getPathWithQuery() {
		return getPath() + "?" +buildQueryString();
	}
}
