package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.services.entitys.FeedCommentRelplyList;

/**
 * A GET with the query appended. No parameter setter is defined in this class.
 */
public class TagcommentReplyListService extends BaseService {

	public TagcommentReplyListService(Context context) {
		super(context);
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
			// Uses the same six-character threshold as the news comment list. Shorter bodies such
			// as "{}" give null.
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
