/*
 * Sends a POST that deletes several tags for one user at once, using parameters prepared by
 * setParams, and makeObject hands the response back unparsed.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;

import java.util.HashMap;

import org.json.JSONArray;

public class BatchDeleteService extends BaseService {

	public BatchDeleteService(Context mContext) {
		super(mContext);
	}

	public BatchDeleteService(Context mContext,
			IVolleyRequestResult mCallback) {
		super(mContext, mCallback);
	}
	
	
	@Override
	public Object makeObject(Object result) {
		return result;
	}

	@Override
	public String makeUrl() {
		return AppConstants.Service_Batch_Delete_Tags;
	}
	
	@Override
	public String makeOriginUrl() {
		return AppConstants.Service_Batch_Delete_Tags;
	}
	
	@Override
	public METHOD getRequestMethod() {
		return METHOD.POST_STRING;
	}

	@Override
	public String makeFileKey() {
		return null;
	}
	
	/**
	 * Replaces any earlier parameters; tag_ids travels as its JSON text, e.g. [4,9] becomes
	 * "[4,9]", and is left out entirely when null.
	 */
	public void setParams(JSONArray tag_ids,String user_id,String token) {
		mParams = new HashMap<String, String>();
		mParams.put("user_id",user_id);
		mParams.put("token",token);
		if (tag_ids != null) {
			mParams.put("tag_ids",tag_ids.toString());
		}
	}
	
	
}
