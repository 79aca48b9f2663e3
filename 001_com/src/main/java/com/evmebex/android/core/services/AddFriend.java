/*
 * Builds a GET request for the friend-add endpoint from a user id, friend id and token, and turns
 * the reply into a User object. setParams fills the inherited parameter map, makeUrl appends the
 * makeParams text after a '?', and makeObject parses the reply.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.entitys.User;

import java.util.HashMap;

/**
 * 添加好友Service
 */

public class AddFriend extends BaseService {

	public AddFriend(Context context)
	{
		super(context);
	}
	
	public AddFriend(Context context, IVolleyRequestResult result)
	{
		super(context, result);
	}
	
	@Override
	public METHOD getRequestMethod() {
		return METHOD.GET_STRING;
	}

	@Override
	public String makeOriginUrl() {
		return AppConstants.Service_Friend_Add;
	}

	@Override
	public String makeUrl() {
		return AppConstants.Service_Friend_Add + "?" + makeParams();
	}

	public void setParams(String mUserId, String mFriendId, String mToken)
	{
		mParams = new HashMap<String, String>();
		mParams.put("user_id", mUserId);	
		mParams.put("friend_id", mFriendId);
		mParams.put("token", mToken);	
	}

	@Override
	public Object makeObject(Object mObject) {
		Object oModel = null;
		
		if (mObject != null) {
			try{
				// fastjson maps the reply text onto User. Any parse error is logged and swallowed,
				// so the caller gets null both for a null reply and for text that fails to parse.
				oModel = JSON.parseObject(mObject.toString(), User.class);
			}catch(Exception e){
				log.e(e.getMessage());
			}
		}
		
		return oModel;
	}

	@Override
	public String makeFileKey() {
		return null;
	}
}
