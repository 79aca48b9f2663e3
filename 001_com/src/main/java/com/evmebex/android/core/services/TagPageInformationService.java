/*
 * Fetches a tag's page information over GET and binds the reply to a V2TagInfo. setParams stores
 * user_id, token and tag_id, makeUrl appends them after "?", and makeObject converts the response.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2TagInfo;

import java.util.HashMap;

public class TagPageInformationService extends BaseService {

	public TagPageInformationService(Context context) {
		super(context);
	}

	public TagPageInformationService(Context context, IVolleyRequestResult _requestResult) {
		super(context, _requestResult);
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
	public Object makeObject(Object responseObj) {
		V2TagInfo _V2TagInfo = null;
		// The response is turned into text once and reused for both the emptiness checks and the
		// parse. A null response stays null, so the checks below skip it.
		String _response = (responseObj == null) ? null : responseObj
				.toString();
		if (_response != null && !_response.equalsIgnoreCase("[]")
				&& !_response.equalsIgnoreCase("{}")) {
			try {
				_V2TagInfo = JSON.parseObject(_response, V2TagInfo.class);
			} catch (Exception e) {
				_V2TagInfo = null;
			}
		}
		return _V2TagInfo;
	}

	@Override
	public String makeOriginUrl() {
		return AppConstants.Service_Tag_PageInformation;
	}

	@Override
	public String makeUrl() {
		return AppConstants.Service_Tag_PageInformation + "?" + makeParams();
	}

	public void setParams(String user_id, String token, String tag_id) {
		mParams = new HashMap<String, String>();
		mParams.put("user_id", user_id);
		mParams.put("token", token);
		mParams.put("tag_id", tag_id);
	}
}
