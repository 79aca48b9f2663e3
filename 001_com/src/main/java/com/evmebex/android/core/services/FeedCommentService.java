package com.evmebex.android.core.services;

import com.evmebex.android.core.utils.StringUtils;
import java.util.HashMap;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.entitys.FeedCommentEntity;

import org.json.JSONObject;

/**
 * Posts a comment on a moment, or a reply to one of its comments.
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


	/**
	 * A comment on the moment, or a reply when at_comment_id names the comment answered; pic is
	 * the URL of an attached picture.
	 */
	public void setParams(String user_id, String token, String feed_id, String content, String at_comment_id, String pic) {
		requestParams = new HashMap<String, String>();
		requestParams.put("user_id", user_id);
		requestParams.put("token", token);
		requestParams.put("feed_id", feed_id);
		requestParams.put("content", content == null ? "" : content);
		if (!StringUtils.isEmptyOrNull(at_comment_id)) {
			requestParams.put("at_comment_id", at_comment_id);
		}
		if (!StringUtils.isEmptyOrNull(pic)) {
			requestParams.put("pic_url", pic);
		}
	}
}
