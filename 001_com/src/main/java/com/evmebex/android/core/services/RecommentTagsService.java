/*
 * Fetches recommended tags over GET and converts a JSON array reply into a list of V2Tags via
 * fastjson. setParams supplies user_id and token, which makeUrl appends after "?" through
 * makeParams.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2Tags;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class RecommentTagsService extends BaseService {

	public RecommentTagsService(Context context) {
		super(context);
	}

	public RecommentTagsService(Context context, IVolleyRequestResult _requestResult) {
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

	/**
	 * Returns either a non-empty list or null. An empty array, an empty parse result, a reply that
	 * is not an array and any exception all end as null, so callers should test for null rather
	 * than for size.
	 */
	@Override
	public Object makeObject(Object responseObj) {
		ArrayList<V2Tags> _arrayList = null;
		if (responseObj != null
				&& !responseObj.toString().equalsIgnoreCase("[]")
				&& !responseObj.toString().equalsIgnoreCase("{}")) {
			try {
				JSONArray _item_array = (JSONArray) responseObj;
				if (_item_array.length() > 0) {
					_arrayList = (ArrayList<V2Tags>) JSON.parseArray(_item_array.toString(),
							V2Tags.class);
					if (null != _arrayList && _arrayList.size() > 0) {
						return _arrayList;
					}
				}
				// Reached only when the array or the parsed list was empty, so that case also maps
				// to null.
				_arrayList = null;
			} catch (Exception e) {
				e.printStackTrace();
				_arrayList = null;
			}
		}
		return _arrayList;
	}

	@Override
	public String makeOriginUrl() {
		return AppConstants.Service_Tag_LoadRecommentTags;
	}

	@Override
	public String makeUrl() {
		return AppConstants.Service_Tag_LoadRecommentTags + "?" + makeParams();
	}

	public void setParams(String user_id, String token) {
		mParams = new HashMap<String, String>();
		mParams.put("user_id", user_id);
		mParams.put("token", token);
	}
}
