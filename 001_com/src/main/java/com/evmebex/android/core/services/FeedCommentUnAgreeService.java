/*
 * Withdraws agreement on a feed comment with a POST to /feed/commentUnAgree, sending the same four
 * fields as the agree request; the reply is not parsed.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import java.util.HashMap;

public class FeedCommentUnAgreeService extends BaseService {

	public FeedCommentUnAgreeService(Context mContext) {
		super(mContext);
	}

	/**
	 * Each call replaces the earlier map, and all four keys are put even when null, so the request
	 * has the same shape as the agree request.
	 */
	public void setParams(String user_id, String token, String feed_id,
			String comment_id) {
		requestParams = new HashMap<String, String>();
		requestParams.put("user_id", user_id);
		requestParams.put("token", token);
		requestParams.put("feed_id", feed_id);
		requestParams.put("comment_id", comment_id);

	}

	@Override
	public String getCustomUrl() {
		return null;
	}

	@Override
	public METHOD getMethod() {
		return METHOD.POST_STRING;
	}

	@Override
	public String getPathWithQuery() {
		return "/feed/commentUnAgree";
	}

	@Override
	public String getPath() {
		return "/feed/commentUnAgree";
	}

	@Override
	public Object parseResponse(Object response) {
		return null;
	}

}
