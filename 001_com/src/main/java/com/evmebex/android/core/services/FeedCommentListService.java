/*
 * Loads one page of comments for a feed by GET and parses the reply data into a FeedComment.
 * setParams gives the query its paging and sort values as text.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.entitys.FeedComment;

import java.util.HashMap;

public class FeedCommentListService extends BaseService {
	public FeedCommentListService(Context context, IVolleyRequestResult callback) {
		super(context, callback);
	}

	public FeedCommentListService(Context context) {
		super(context);
	}

	public void setParams(String user_id, String token, String feed_id, int page, int limit, int order){
		mParams = new HashMap<String, String>();
		mParams.put("user_id", user_id);
		mParams.put("token", token);
		// The empty string prefix turns each value into text; page 2 becomes "2", and a null
		// feed_id becomes the text "null".
		mParams.put("feed_id", ""+feed_id);
		mParams.put("page", ""+page);
		mParams.put("limit", ""+limit);
		mParams.put("order", ""+order);
	}

	@Override
	public String makeFileKey() {
		return null;
	}

	@Override
	public METHOD getRequestMethod() {
		return METHOD.GET_STRING;
	}

	@Override
	public Object makeObject(Object data) {
		FeedComment result = null;
		if (data != null) {
			// Data under 6 characters, such as "{}" or "[]", yields null instead of an object.
			if (data.toString().length() >= 6) {
				result = JSON.parseObject(data.toString(), FeedComment.class);
			}
		}
		return result;
	}

	@Override
	public String makeUrl() {
		return AppConstants.Service_Feed_CommentList + "?" + makeParams();
	}

	@Override
	public String makeOriginUrl() {
		return AppConstants.Service_Feed_CommentList;
	}
}
