/*
 * Sends a POST that asks for several users' info and parses the JSON array reply into User
 * objects. setParams encodes the requested ids as a bracketed comma list. makeUrl returns the bare
 * service address with no query string.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.entitys.User;

import java.util.HashMap;
import java.util.List;

public class QueryUserInfoListService extends BaseService {

	public QueryUserInfoListService(Context context) {
		super(context);
	}

	public QueryUserInfoListService(Context context, IVolleyRequestResult _requestResult) {
		super(context, _requestResult);
	}

	@Override
	public METHOD getRequestMethod() {
		return METHOD.POST_STRING;
	}

	@Override
	public String makeFileKey() {
		return null;
	}

	@Override
	public Object makeObject(Object responseObj) {
		List<User> _userList = null;
		// A reply shorter than four characters, such as "[]", gives null. "[{}]" is four
		// characters long, so it is parsed.
		if (responseObj != null && responseObj.toString().length() >= 4) {
			_userList = JSON.parseArray(responseObj.toString(), User.class);
		}
		
		return _userList;
	}

	@Override
	public String makeOriginUrl() {
		return AppConstants.Service_GetFriendList;
	}

	@Override
	public String makeUrl() {
		return AppConstants.Service_GetFriendList;
	}

	public void setParams(String user_id, String token, List<String> query_user_ids) {
		mParams = new HashMap<String, String>();
		mParams.put("user_id", user_id);
		mParams.put("token", token);
		
		StringBuilder builder = new StringBuilder();
		if (null != query_user_ids) {
			for (int i = 0; i < query_user_ids.size(); i++) {
				builder.append(query_user_ids.get(i) + ",");
			}
		}
		
		// The loop leaves a trailing comma, which is cut off here. For ids "a" and "b" the builder
		// holds "a,b,", this becomes "a,b", and "[a,b]" is sent. A null or empty list sends "[]".
		String _query_ids = builder.toString();
		if (_query_ids.length() > 0) {
			_query_ids = _query_ids.substring(0, _query_ids.length() - 1);
		}
		
		mParams.put("query_user_ids", "[" + _query_ids + "]");
	}
}
