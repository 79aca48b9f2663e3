/*
 * Sends the tag-match GET request and parses the reply into a TagMatchEntity. setParams supplies
 * the user id, token and tag id, and makeUrl appends the query string to the same
 * Service_Tag_Match constant that makeOriginUrl returns bare.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.entitys.TagMatchEntity;

import java.util.HashMap;

/**
 * 标签匹配
 * */
public class TagMatch extends BaseService {

	public TagMatch(Context context, IVolleyRequestResult request) {
		super(context, request);
	}

	public TagMatch(Context context) {
		super(context);
	}

	public void setParams(String user_id,String token,String tag_id) {
		mParams = new HashMap<String, String>();
		mParams.put("user_id", user_id);
		mParams.put("token", token);
		mParams.put("tag_id", tag_id);
	}

	@Override
	public METHOD getRequestMethod() {
		return METHOD.GET_STRING;
	}

	@Override
	public String makeFileKey() {
		return null;
	}

	@Override
	public Object makeObject(Object data) {
		
		TagMatchEntity obj = null ; 
		
		// Null data or a two-character reply returns null, while any other text is handed to
		// fastjson to fill a TagMatchEntity.
		if(data != null && data.toString().length() != 2) {
			obj =  JSON.parseObject(data.toString(), TagMatchEntity.class) ;
		}
		
		return obj;
	}

	@Override
	public String makeOriginUrl() {
		return AppConstants.Service_Tag_Match;
	}

	@Override
	public String makeUrl() {
		return AppConstants.Service_Tag_Match + "?" + makeParams();
	}

}
