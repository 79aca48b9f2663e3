/*
 * Fetches one page of replies to a single comment with a GET request, sending user, token, feed,
 * comment and page values as a query string. parseResponse maps the reply text to a
 * FeedCommentRelplyList with fastjson, or returns null when the reply is missing or too short to
 * hold real content.
 */
package com.evmebex.android.core.services;

import java.util.HashMap;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.services.entitys.FeedCommentRelplyList;

public class FeedcommentReplyListService extends BaseService{

	public FeedcommentReplyListService(Context context) {
		super(context);
	}
	@Override
	public String getPath() {
		return "/feed/commentReplyList";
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
			// Six characters is the minimum accepted length, so short bodies such as "{}", "[]"
			// and "null" all give null.
			if(response.length() >= 6){ 
				return JSON.parseObject(response, FeedCommentRelplyList.class);
			}
		}
		
		return null;
	}

	@Override
	public String getPathWithQuery() {
		return getPath() + "?" +buildQueryString();
	}

	/**
	 * The replies to one comment of the moment, a page at a time.
	 */
	public void setParams(String user_id, String token, String feed_id, String comment_id, int page) {
		requestParams = new HashMap<String, String>();
		requestParams.put("user_id", user_id);
		requestParams.put("token", token);
		requestParams.put("feed_id", feed_id);
		requestParams.put("comment_id", comment_id);
		// String.valueOf turns page 3 into "3". Unlike the hot comment service, feed_id goes in as
		// given, so a null stays null.
		requestParams.put("page", String.valueOf(page));
	}
}
