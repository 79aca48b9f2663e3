/*
 * Loads one page of replies to a single comment from /tag/commentReplyList and maps the reply onto
 * FeedCommentRelplyList with fastjson. setParams sends the user id, token, news id, comment id and
 * page number, with the page as a decimal string.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.services.entitys.FeedCommentRelplyList;

import java.util.HashMap;

/**
 * A GET with the query appended.
 */
public class TagcommentReplyListService extends BaseService {

	public TagcommentReplyListService(Context context) {
		super(context);
	}

	public void setParams(String user_id, String token, String new_id, String comment_id, int page) {
		requestParams = new HashMap<String, String>();
		requestParams.put("user_id", user_id);
		requestParams.put("token", token);
		requestParams.put("new_id", new_id);
		requestParams.put("comment_id", comment_id);
		requestParams.put("page", String.valueOf(page));
	}

	@Override
	public String getCustomUrl() {
		return null;
	}

	@Override
	public METHOD getMethod() {
		return METHOD.GET_STRING;
	}

	@Override
	public Object parseResponse(Object response) {
		Object result = null;
		if(response != null){
			String str = response.toString();
			// Only replies of six or more characters are parsed. Shorter ones, such as "[]" or
			// "{}", leave the result null.
			if(str.length()>=6){
				result = JSON.parseObject(str, FeedCommentRelplyList.class);
			}
		}
		return result;
	}

	@Override
	public String getPathWithQuery() {
		return "/tag/commentReplyList" + "?" + buildQueryString();
	}

	@Override
	public String getPath() {
		return "/tag/commentReplyList";
	}


}
