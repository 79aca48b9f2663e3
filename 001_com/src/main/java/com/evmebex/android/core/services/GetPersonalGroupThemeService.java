/*
 * Fetches the available group themes with a GET request to "/group/theme". parseResponse walks the
 * JSON array reply and turns each element into a V2GroupThemeInfo with fastjson. It returns the
 * collected list, or null when nothing usable arrives.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.parse.entity.base.V2GroupThemeInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetPersonalGroupThemeService extends BaseService {

	public GetPersonalGroupThemeService(Context context) {
		super(context);
	}

	@Override
	public METHOD getMethod() {
		return METHOD.GET_STRING;
	}

	@Override
	public Object parseResponse(Object result) {
		List<V2GroupThemeInfo> entity = null;
		if(result != null && !result.toString().equalsIgnoreCase("{}") && !result.toString().equalsIgnoreCase("[]")){
			try{
				// The cast assumes an array reply. A JSONObject would throw ClassCastException,
				// which the catch below turns into a null return.
				JSONArray jsonArray = (JSONArray)result;
				if(jsonArray != null && jsonArray.length() > 0){
					List<V2GroupThemeInfo> list = new ArrayList<V2GroupThemeInfo>();
					V2GroupThemeInfo tmp = null;
					for(int i = 0; i < jsonArray.length(); i++){
						// Each element is cast to JSONObject and re-serialised for fastjson.
						// Elements that parse to null are skipped, so three elements with one null
						// give a list of two.
						tmp = JSON.parseObject(((JSONObject)jsonArray.get(i)).toString(), V2GroupThemeInfo.class);
						if(tmp != null){
							list.add(tmp);
						}
					}
					// A list that ends up empty is not returned. Callers see null instead of an
					// empty list.
					if(list != null && !list.isEmpty()){
						entity = list;
					}
				}
			}catch (Exception e){
				// Any failure in the loop drops the items parsed so far and returns null.
				e.printStackTrace();
			}
		}
		
		return entity;
	}

	@Override
	public String getPathWithQuery() {
		return getPath() + "?" + buildQueryString();
	}
	@Override
	public String getPath() {
		return "/group/theme";
	}

	@Override
	public String getCustomUrl() {
		return null;
	}
	
	
	public void setGroupThemeParams(String user_id, String token){
		requestParams = new HashMap<String, String>();
		requestParams.put("user_id", user_id);
		requestParams.put("token", token);
	}
}
