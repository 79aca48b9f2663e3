/*
 * Requests a page of feed items with a user id, token, page, limit and type as GET parameters, and
 * parses the reply into a list of MomentItem with fastjson.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.MomentItem;

import java.util.HashMap;
import java.util.List;

/**
 * 获取系列动态
 */

public class FeedList extends BaseService {

	public FeedList(Context context)
	{
		super(context);
	}
	
	public FeedList(Context context, IVolleyRequestResult result)
	{
		super(context, result);
	}
	
	@Override
	public METHOD getRequestMethod() {
		return METHOD.GET_STRING;
	}

	@Override
	public String makeOriginUrl() {
		return AppConstants.Service_Feed_List;
	}

	@Override
	public String makeUrl() {
		return AppConstants.Service_Feed_List + "?" + makeParams();
	}

	public void setParams(String mUserId, String mToken, int mPage, int mLimit, int mType)
	{
		mParams = new HashMap<String, String>();
		mParams.put("user_id", mUserId);	
		mParams.put("token", mToken);
		// The numbers become strings by concatenation, so page 2 and limit 20 are sent as "2" and
		// "20".
		mParams.put("page", mPage + "");
		mParams.put("limit", mLimit + "");	
		mParams.put("type", mType + "");	
	}

	@Override
	public Object makeObject(Object mObject) {
        List<MomentItem> modle = null;
        // Text shorter than six characters, such as "[]" or "{}", returns null without parsing.
        // Longer text goes to parseArray, and any exception it throws is not caught here.
        if(mObject!=null && mObject.toString().length() >= 6){
            modle= JSON.parseArray(mObject.toString(), MomentItem.class);
        }
		return modle;
	}

	@Override
	public String makeFileKey() {
		return null;
	}
}
