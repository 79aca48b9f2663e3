/*
 * Loads one page of a tag's content over GET, where the list holds news, groups or moments
 * depending on a type value. setParams stores the query values and also keeps type in a field.
 * makeObject later reads that field to choose the class that the "list" field is parsed into, so
 * setParams must run before the response is handled.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.MomentItem;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2NewsEntity;
import com.evmebex.android.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class TagPageListService extends BaseService {

	// 1: news, 2: groups, 3: moments
	private int type = 0;

	public TagPageListService(Context context) {
		super(context);
	}

	public TagPageListService(Context context, IVolleyRequestResult _requestResult) {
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
		V2TagPageEntity _entity = null;
		if (responseObj != null
				&& !responseObj.toString().equalsIgnoreCase("[]")
				&& !responseObj.toString().equalsIgnoreCase("{}")) {
			// The reply is cast straight to JSONObject. The timestamp is copied whatever the type,
			// and optLong gives 0 when the key is missing.
			JSONObject _Obj = (JSONObject) responseObj;
			if (null != _Obj) {
				_entity = new V2TagPageEntity();
				_entity.setTimestamp(_Obj.optLong("timestamp"));
				String list = _Obj.optString("list");
				if (!StringUtils.isEmptyOrNull(list)) {
					// For example, with type 2 the "list" field is parsed into V2CreateGroupInfo
					// entries and only the group list is set. Type 0, which is the initial value,
					// or any other number leaves all three lists unset.
					if (this.type == 1) {
						_entity.setNewsList((ArrayList<V2NewsEntity>) JSON.parseArray(list,
								V2NewsEntity.class));
					} else if (this.type == 2) {
						_entity.setGroupList((ArrayList<V2CreateGroupInfo>) JSON.parseArray(
								list, V2CreateGroupInfo.class));
					} else if (this.type == 3) {
						_entity.setMomentList((ArrayList<MomentItem>) JSON.parseArray(list,
								MomentItem.class));
					}
				}
			}
		}
		return _entity;
	}

	@Override
	public String makeOriginUrl() {
		return AppConstants.Service_Tag_PageList;
	}

	@Override
	public String makeUrl() {
		return AppConstants.Service_Tag_PageList + "?" + makeParams();
	}
	
	/**
	 * Stores the caller's map itself, not a copy, so later changes to that map are seen here.
	 */
	public void setFileParams(HashMap<String, String> params) {
		mFileParams = params;
	}

	public void setParams(String user_id, String token, String tag_id,
			int type, String timestamp, String page) {
		mParams = new HashMap<String, String>();
		mParams.put("user_id", user_id);
		mParams.put("token", token);
		mParams.put("tag_id", tag_id);
		mParams.put("type", "" + type);
		mParams.put("timestamp", timestamp);
		mParams.put("page", page);

		this.type = type;
	}

}
