/*
 * Reports a feed comment with a POST to /feed/commentReport, using the fields that setReportParams
 * sets; the reply is not parsed.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import java.util.HashMap;

public class FeedCommentReportService extends BaseService {

	public FeedCommentReportService(Context mContext) {
		super(mContext);
	}

	@Override
	public METHOD getMethod() {
		return METHOD.POST_STRING;
	}

	@Override
	public String getCustomUrl() {
		return null;
	}

	@Override
	public String getPathWithQuery() {
		return "/feed/commentReport";
	}

	@Override
	public String getPath() {
		return "/feed/commentReport";
	}

	/**
	 * Each field is sent only when it is non-null and non-empty; equalsIgnoreCase("") matches only
	 * the empty string. The commentId argument is sent under the key comment_id.
	 */
	public void setReportParams(String user_id, String token, String feed_id,
			String commentId) {
		requestParams = new HashMap<String, String>();
		if (null != user_id && !user_id.equalsIgnoreCase(""))
			requestParams.put("user_id", user_id);
		if (null != token && !token.equalsIgnoreCase(""))
			requestParams.put("token", token);
		if (null != feed_id && !feed_id.equalsIgnoreCase(""))
			requestParams.put("feed_id", feed_id);
		if (null != commentId && !commentId.equalsIgnoreCase(""))
			requestParams.put("comment_id", commentId);

	}

	@Override
	public Object parseResponse(Object response) {
		return null;
	}

}
