/*
 * Requests a list for the user with a GET and converts the JSON array reply into a list of
 * V2UniqueData. setParams builds the user_id and token query, makeUrl joins it to the service
 * address after "?", and makeObject maps each array element through fastjson.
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
import org.json.JSONObject;

public class ManagerMatchListService extends BaseService {

	public ManagerMatchListService(Context context) {
		super(context);
	}

	public ManagerMatchListService(Context context, IVolleyRequestResult _requestResult) {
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
	 * The list is created before the length check, so a parsed array with no elements gives an
	 * empty list. A null response, or the literal text "[]" or "{}", gives null. Any exception
	 * during the cast or the per-element parsing discards the partial list and returns null.
	 */
	@Override
	public Object makeObject(Object responseObj) {
		ArrayList<V2UniqueData> _items = null;
		if (responseObj != null
				&& !responseObj.toString().equalsIgnoreCase("[]")
				&& !responseObj.toString().equalsIgnoreCase("{}")) {
			try {
				JSONArray _item_array = (JSONArray) responseObj;
				_items = new ArrayList<V2UniqueData>();
				if (_item_array.length() > 0) {
					int _len = _item_array.length();
					for (int i = 0; i < _len; i++) {
						JSONObject _item_obj = (JSONObject) _item_array.get(i);
						if (null != _item_obj) {
							_items.add(JSON.parseObject(_item_obj.toString(),
									V2UniqueData.class));
						}
					}
				}
			} catch (Exception e) {
				_items = null;
			}
		}
		return _items;
	}

	@Override
	public String makeOriginUrl() {
		return AppConstants.Service_Match_Manager;
	}

	@Override
	public String makeUrl() {
		return AppConstants.Service_Match_Manager + "?" + makeParams();
	}

	public void setParams(String user_id, String token) {
		mParams = new HashMap<String, String>();
		mParams.put("user_id", user_id);
		mParams.put("token", token);
	}
}
