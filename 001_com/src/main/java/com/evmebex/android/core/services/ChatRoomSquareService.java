/*
 * Fetches the chat room square list by GET, with user_id and token in the query string, and parses
 * the reply data into a ChatSquareInfo.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.ChatSquareInfo;

import java.util.HashMap;

/**
 * 聊天室广场列表接口
 */

public class ChatRoomSquareService extends BaseService {
	public ChatRoomSquareService(Context context, IVolleyRequestResult callback) {
		super(context, callback);
	}

	public ChatRoomSquareService(Context context) {
		super(context);
	}

	@Override
	public METHOD getRequestMethod() {
		return METHOD.GET_STRING;
	}

	@Override
	public Object makeObject(Object data) {
		ChatSquareInfo result = null;
		// An empty object or empty array, in any letter case, yields null rather than an empty
		// ChatSquareInfo.
		if(data != null && !data.toString().equalsIgnoreCase("{}") && !data.toString().equalsIgnoreCase("[]")){
			result = JSON.parseObject(data.toString(), ChatSquareInfo.class);
		}
		return result;
	}

	@Override
	public String makeUrl() {
		// makeParams encodes mParams into the query, so setParams has to run before the URL is
		// made.
		return AppConstants.Service_Chat_Square + "?" + makeParams();
	}

	@Override
	public String makeOriginUrl() {
		return AppConstants.Service_Chat_Square ;
	}

	@Override
	public String makeFileKey() {
		return null;
	}

	public void setParams(String user_id, String token){
		mParams = new HashMap<String, String>();
		// Both values are put even when null, unlike the services that skip empty fields.
		mParams.put("user_id", user_id);
		mParams.put("token", token);
	}
}
