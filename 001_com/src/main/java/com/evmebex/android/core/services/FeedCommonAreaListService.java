/*
 * Fetches the list of feed areas by GET and parses the reply data as an array of
 * FeedCommonAreaEntity.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.entitys.FeedCommonAreaEntity;

import java.util.HashMap;
import java.util.List;

public class FeedCommonAreaListService extends BaseService {
	public FeedCommonAreaListService(Context context, IVolleyRequestResult callback) {
		super(context, callback);
	}

	public FeedCommonAreaListService(Context context) {
		super(context);
	}

	@Override
	public METHOD getRequestMethod() {
		return METHOD.GET_STRING;
	}

	@Override
	public Object makeObject(Object data) {
		List<FeedCommonAreaEntity> result = null;
		if (data != null) {
			try {
				// Data that is not a JSON array of matching items throws; the message is logged
				// and null is returned.
				result = JSON.parseArray(data.toString(), FeedCommonAreaEntity.class);
			} catch (Exception e) {
				log.e(e.getMessage());
			}
		}
		return result;
	}

	@Override
	public String makeUrl() {
		return AppConstants.Service_Feed_Area_List + "?" + makeParams();
	}

	@Override
	public String makeOriginUrl() {
		return AppConstants.Service_Feed_Area_List;
	}

	@Override
	public String makeFileKey() {
		return null;
	}

	public void setParams(String user_id, String token) {
		mParams = new HashMap<String, String>();
		mParams.put("user_id", user_id);
		mParams.put("token", token);

	}

}
