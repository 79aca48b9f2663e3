/*
 * Reports a news comment by POSTing to a fixed path. Only non-empty user id, token and comment id
 * values are sent, and no reply data is parsed.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import java.util.HashMap;

/**
 * 资讯评论举报
 *
 */
public class NewsCommentReportService extends BaseService{

	public NewsCommentReportService(Context context) {
		super(context);
	}

	@Override
	public METHOD getMethod() {
		return METHOD.POST_STRING;
	}

	@Override
	public String getPathWithQuery() {
		// This path carries no query string, unlike the GET services, and both path methods return
		// the same value.
		return "/setting/tagInformationCommentReport";
	}

	@Override
	public String getPath() {
		return "/setting/tagInformationCommentReport";
	}
	
	public void buildCommentReportParams(String user_id, String token, String comment_id){
		requestParams = new HashMap<String, String>();
		// A null or empty argument is simply left out of the map, so a call with an empty
		// comment_id sends only user_id and token.
		if((user_id != null) && !(user_id.equalsIgnoreCase(""))){
			requestParams.put("user_id", user_id);
		}
		if((token != null) && !(token.equalsIgnoreCase(""))){
			requestParams.put("token", token);
		}
		if((comment_id != null) && !(comment_id.equalsIgnoreCase(""))){
			requestParams.put("comment_id", comment_id);
		}
	}
	

	@Override
	public Object parseResponse(Object res) {
		return null;
	}

	@Override
	public String getCustomUrl() {
		return null;
	}
}
