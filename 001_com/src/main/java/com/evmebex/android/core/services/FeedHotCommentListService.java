/*
 * Fetches one page of hot comments for a feed item with a GET request. setParams must run first to
 * fill the inherited requestParams map. getPathWithQuery then joins the path with the query built
 * from that map, and parseResponse turns the reply text into a HotCommentEntity with fastjson.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.services.entitys.HotCommentEntity;

import java.util.HashMap;

public class FeedHotCommentListService extends BaseService {

	public FeedHotCommentListService(Context context) {
		super(context);
	}

	public void setParams(String user_id, String token, String feed_id, int page){
		requestParams = new HashMap<String, String>();
		requestParams.put("user_id", user_id);
		requestParams.put("token", token);
		// String concatenation turns a null feed_id into the text "null" instead of leaving the
		// map value null.
		requestParams.put("feed_id", ""+feed_id);
		requestParams.put("page", ""+page);
	}
	
	@Override
	public String getPath() {
		return "/feed/hotCommentList";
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
			// A reply shorter than six characters, such as "{}", "[]" or "null", is not parsed and
			// yields null.
			if(response.length() >= 6){ 
				return JSON.parseObject(response, HotCommentEntity.class);
			}
		}
		
		return null;
	}

	@Override
	public String getPathWithQuery() {
		return getPath() + "?" +buildQueryString();
	}
	
	
}
