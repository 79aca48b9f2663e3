/*
 * Fetches one page of comments on a tag news item with a GET to /tag/newsCommentList and maps the
 * reply onto V2NewsCommentEntity with fastjson. setListParams sends the user id, token, news id,
 * timestamp, page and order, with the two ints as decimal strings.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.parse.entity.base.V2NewsCommentEntity;

import java.util.HashMap;

public class TagNewsCommentListService extends BaseService{

	public TagNewsCommentListService(Context context) {
		super(context);
	}

	@Override
	public METHOD getMethod() {
		return METHOD.GET_STRING;
	}

	@Override
	public Object parseResponse(Object response) {
		Object result = null;
		if(response !=null){
			String str =response.toString();
			// A reply shorter than six characters, such as "[]" or "{}", counts as empty and gives
			// null. No trimming is done, so whitespace counts toward the length.
			if(str.length()<6){
				result = null;
			}else{
				result = JSON.parseObject(str, V2NewsCommentEntity.class);
			}
		}
		return result;
	}

	@Override
	public String getPathWithQuery() {
		return "/tag/newsCommentList" +"?" + buildQueryString();
	}

	@Override
	public String getPath() {
		return "/tag/newsCommentList";
	}

	@Override
	public String getCustomUrl() {
		return null;
	}
	
	public void setListParams(String user_id,String token,String new_id,String timestamp,int page,int order){
		requestParams = new HashMap<String, String>();
		requestParams.put("user_id", user_id);
		requestParams.put("token", token);
		requestParams.put("new_id", new_id);
		requestParams.put("timestamp", timestamp);
		requestParams.put("page", page+"");
		requestParams.put("order", order+"");
	}

}
