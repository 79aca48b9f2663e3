/*
 * Deletes a feed by POST, using user_id, token and feed_id as set in setParams.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;

import java.util.HashMap;

public class FeedDeleteService extends BaseService {
	public FeedDeleteService(Context context, IVolleyRequestResult callback) {
		super(context, callback);
	}

	public FeedDeleteService(Context context) {
		super(context);
	}

	@Override
	public METHOD getRequestMethod() {
		return METHOD.POST_STRING;
	}

	@Override
	public String makeUrl() {
		return AppConstants.Service_Feed_Delete;
	}

	@Override
	public String makeOriginUrl() {
		return AppConstants.Service_Feed_Delete;
	}

	public void setFileParams(HashMap<String, String> params){
		// The map is kept in mFileParams, which decides the multipart branch when the request is
		// built that way.
		mFileParams = params;
	}

	public void setParams(String user_id, String token, String feed_id){
		mParams = new HashMap<String, String>();
		mParams.put("user_id", user_id);
		mParams.put("token", token);
		mParams.put("feed_id", feed_id);

	}


	@Override
	public String makeFileKey() {
		return null;
	}

	@Override
	public Object makeObject(Object dataJson) {
		// The reply data is ignored, and the callback gets null as its object.
		return null;
	}
}
