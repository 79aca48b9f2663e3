/*
 * Runs a global search by name with GET and turns the reply, a JSON array of result sections, into
 * a list holding one object per section. Each section's "type" selects its shape. One value builds
 * a V2UserSearchResult from the "userinfo" inside each item, another builds a V2GroupSearchResult
 * from each "groupinfo", and any other type is mapped whole onto V2TagSearchResult. Section order
 * from the reply is kept, and a JSONException anywhere discards the partial list so null is
 * returned.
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全局搜索
 *
 */
public class SearchAllService extends BaseService {

	public SearchAllService(Context context) {
		super(context);
	}

	@Override
	public METHOD getMethod() {
		return METHOD.GET_STRING;
	}

	@Override
	public String getPathWithQuery() {
		return "/search/all?"+buildQueryString();
	}

	@Override
	public String getPath() {
		return "/search/all";
	}

	public void buildSearchParams(String user_id,
			String token,
			String name){

		requestParams = new HashMap<String, String>();
		requestParams.put("user_id", user_id);
		requestParams.put("token", token);
		requestParams.put("name", name);
	}

	@Override
	public Object parseResponse(Object res) {
		List<Object> allSearchList = null;
		if(res != null && !(res.toString().equalsIgnoreCase("[]")) && !(res.toString().equalsIgnoreCase("{}"))){

			try {
				// The reply is reparsed from its text, so it must print as a JSON array; an object
				// reply throws JSONException and ends in null.
				JSONArray jsonArray = new JSONArray(res.toString());
				// An empty array leaves allSearchList null rather than an empty list.
				if((jsonArray != null) && (jsonArray.length() != 0)){
					int length = jsonArray.length();
					allSearchList = new ArrayList<Object>();
					for(int i = 0 ; i < length ; i++){
						JSONObject jsonObject = (JSONObject) jsonArray.get(i);
						if(jsonObject != null){
							String title = jsonObject.optString("title");
							// Section fields are read with opt getters, so missing ones default to
							// "" for strings and 0 for ints.
							int more = jsonObject.optInt("more");
							String more_title = jsonObject.optString("more_title");
							String name = jsonObject.optString("name");
							JSONArray itemJsonArray = jsonObject.optJSONArray("items");
							int type = jsonObject.optInt("type");
							// User sections keep their items as V2UserInfoModel entries, and a
							// section with no items has its items set to null.
							if(type == 10000000){
								V2UserSearchResult v2UserSearchResult = new V2UserSearchResult();
								List<V2UserInfoModel> entities = null;
								if((itemJsonArray != null) && itemJsonArray.length() > 0){
									entities = new ArrayList<V2UserInfoModel>();
									for(int j = 0 ; j < itemJsonArray.length() ; j++){
										JSONObject itemJsonObject = (JSONObject) itemJsonArray.get(j);
										JSONObject userInfoObject = (JSONObject) itemJsonObject.opt("userinfo");
										V2UserInfoModel entity = JSON.parseObject(userInfoObject.toString(), V2UserInfoModel.class);
										entities.add(entity);
									}
								}
								v2UserSearchResult.setTitle(title);
								v2UserSearchResult.setItems(entities);
								v2UserSearchResult.setMore(more);
								v2UserSearchResult.setMore_title(more_title);
								v2UserSearchResult.setName(name);
								v2UserSearchResult.setType(type);
								allSearchList.add(v2UserSearchResult);
							}else if(type == 1000000){
								V2GroupSearchResult v2GroupSearchResult = new V2GroupSearchResult();
								ArrayList<V2CreateGroupInfo> entities = null;
								if((itemJsonArray != null) && itemJsonArray.length() > 0){
									entities = new ArrayList<V2CreateGroupInfo>();
									for(int j = 0 ; j < itemJsonArray.length() ; j++){
										JSONObject groupInfoJSONObject = (JSONObject) itemJsonArray.get(j);
										JSONObject groupInfo = (JSONObject) groupInfoJSONObject.opt("groupinfo");
										V2CreateGroupInfo entity = JSON.parseObject(groupInfo.toString(), V2CreateGroupInfo.class);
										entities.add(entity);
									}
								}
								v2GroupSearchResult.setTitle(title);
								v2GroupSearchResult.setItems(entities);
								v2GroupSearchResult.setMore(more);
								v2GroupSearchResult.setMore_title(more_title);
								v2GroupSearchResult.setName(name);
								v2GroupSearchResult.setType(type);
								allSearchList.add(v2GroupSearchResult);
							}else{
								// Any other type, including 0 when "type" is missing, is parsed
								// whole, so its fields come straight from the section JSON.
								V2TagSearchResult v2TagSearchResult = JSON.parseObject(jsonObject.toString(), V2TagSearchResult.class);
								allSearchList.add(v2TagSearchResult);
							}
						}
					}
				}
			} catch (JSONException e) {
				// Logs the message and resets the list, so callers never see a half-built result.
				logger.error(e.getMessage());
				allSearchList = null;
			}
		}
		return allSearchList;
	}

	@Override
	public String getCustomUrl() {
		return null;
	}	
}
