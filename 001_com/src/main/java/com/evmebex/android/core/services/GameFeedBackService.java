/*
 * Posts user feedback to "/setting/newFeedBack". setFeedBackParams must be called first and always
 * sends the user, token and content. parseResponse returns null for any reply.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.utils.StringUtils;

import java.util.HashMap;

public class GameFeedBackService extends BaseService {

	public GameFeedBackService(Context context) {
		super(context);
	}
	
	@Override
	public METHOD getMethod() {
		return METHOD.POST_STRING;
	}

	@Override
	public Object parseResponse(Object result) {
		return null;
	}

	@Override
	public String getPathWithQuery() {
		return "/setting/newFeedBack";
	}

	@Override
	public String getPath() {
		return "/setting/newFeedBack";
	}

	@Override
	public String getCustomUrl() {
		// Unlike the other services here, getCustomUrl returns "avatar" instead of null.
		return "avatar";
	}
	
	/**
	 * 反馈
	 */
	public void setFeedBackParams(String user_id, String token,String content, String phone,String pic_arr,String feed_from){
		requestParams = new HashMap<String, String>();
		requestParams.put("user_id", user_id);
		requestParams.put("token", token);
		requestParams.put("content", content);
		// The phone, pic_arr and feed_from keys are left out entirely when StringUtils.isEmpty
		// reports them empty. The server then never receives those keys, rather than receiving
		// blank values.
		if(!StringUtils.isEmpty(phone))
		requestParams.put("phone", phone);
		if(!StringUtils.isEmpty(pic_arr))
		requestParams.put("pic_arr", pic_arr);
		if(!StringUtils.isEmpty(feed_from))
		requestParams.put("feed_from", feed_from);
	}

}
