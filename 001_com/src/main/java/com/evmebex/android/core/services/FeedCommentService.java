package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.services.entitys.FeedCommentEntity;

import org.json.JSONObject;

/**
 * Posts a comment. This class sets no parameters of its own.
 */
public class FeedCommentService extends BaseService {

	public FeedCommentService(Context mContext) {
		super(mContext);

	}

	@Override
	public Object parseResponse(Object response) {

		FeedCommentEntity data = null;
		// Returns null for a null reply, "{}", "[]", text under three characters, or a reply that
		// is not a JSONObject.
		if (null != response
				&& !response.toString().equalsIgnoreCase("{}")
				&& !response.toString().equalsIgnoreCase("[]")
				&& response.toString().length() >= 3) {

			if (response instanceof JSONObject) {
				final JSONObject childObject = (JSONObject) response;
				if (null != childObject) {

					data = JSON.parseObject(childObject.toString(),
							FeedCommentEntity.class);
				}
			}

		}

		return data;
	}

	@Override
	public METHOD getMethod() {
		return METHOD.POST_STRING;
	}

	@Override
	public String getPathWithQuery() {
		return "/feed/commentPost";
	}

	@Override
	public String getPath() {
		return "/feed/commentPost";
	}

	@Override
	public String getCustomUrl() {
		return null;
	}

}
