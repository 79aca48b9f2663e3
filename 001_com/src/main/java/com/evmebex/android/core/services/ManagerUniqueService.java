/*
 * Requests a list for the user over GET and converts a JSON array reply into V2UniqueData entries.
 * setParams supplies user_id and token, and makeUrl appends them after "?" through makeParams.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2UniqueData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManagerUniqueService extends BaseService {

	public ManagerUniqueService(Context context) {
		super(context);
	}

	public ManagerUniqueService(Context context, IVolleyRequestResult _requestResult) {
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
	 * The list exists only when the array has at least one element. An empty array therefore gives
	 * null, not an empty list, and the same holds for a null response or the text "[]" or "{}".
	 */
	@Override
	public Object makeObject(Object responseObj) {
		ArrayList<V2UniqueData> _items = null;
		if (responseObj != null
				&& !responseObj.toString().equalsIgnoreCase("[]")
				&& !responseObj.toString().equalsIgnoreCase("{}")) {
			try {
				JSONArray _item_array = (JSONArray) responseObj;
				if (_item_array.length() > 0) {
					_items = new ArrayList<V2UniqueData>();
					int _len = _item_array.length();
					for (int i = 0; i < _len; i++) {
						JSONObject _item_obj = (JSONObject) _item_array.get(i);
						if (null != _item_obj) {
							_items.add(JSON.parseObject(_item_obj.toString(),
									V2UniqueData.class));
						}
					}
				}
			} catch (JSONException e) {
				// A JSONException while reading an element drops whatever was parsed and returns
				// null instead of a partial list.
				_items = null;
			}
		}
		return _items;
	}

	@Override
	public String makeOriginUrl() {
		return AppConstants.Service_Unique_Manager;
	}

	@Override
	public String makeUrl() {
		return AppConstants.Service_Unique_Manager + "?" + makeParams();
	}

	/**
	 * Each call replaces mParams with a new map, so values from an earlier call are not kept.
	 */
	public void setParams(String user_id, String token) {
		mParams = new HashMap<String, String>();
		mParams.put("user_id", user_id);
		mParams.put("token", token);
	}
}
