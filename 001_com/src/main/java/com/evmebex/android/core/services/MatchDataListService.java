/*
 * Loads match data over GET and builds a MatchDataEntity from a JSON object reply. The entity
 * holds three text fields plus an optional array of items mapped to V2UniqueData. setParams
 * supplies user_id and token, and makeUrl appends the base class's parameter string after "?".
 */
package com.evmebex.android.core.services;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2UniqueData;
import com.evmebex.android.core.services.entitys.MatchDataEntity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchDataListService extends BaseService {

	public MatchDataListService(Context context) {
		super(context);
	}

	public MatchDataListService(Context context, IVolleyRequestResult _requestResult) {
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
		MatchDataEntity _entity = null;
		// Any two-character response text, such as "{}" or "[]", counts as empty. Only a
		// JSONObject gets past this check; anything else returns null.
		if (null != responseObj && responseObj.toString().length() != 2
				&& responseObj instanceof JSONObject) {
			JSONObject _Obj = (JSONObject) responseObj;
			_entity = new MatchDataEntity();
			// optString yields an empty string for a missing key, so an absent banner, url or
			// title becomes "" rather than null.
			_entity.setBanner(_Obj.optString("banner"));
			_entity.setUrl(_Obj.optString("url"));
			_entity.setTitle(_Obj.optString("title"));

			JSONArray _item_array = _Obj.optJSONArray("items");
			if (null != _item_array) {
				try {
					if (_item_array.length() > 0) {
						ArrayList<V2UniqueData> _items = new ArrayList<V2UniqueData>();
						int _len = _item_array.length();
						for (int i = 0; i < _len; i++) {
							JSONObject _item_obj = (JSONObject) _item_array.get(i);
							if (null != _item_obj) {
								_items.add(JSON.parseObject(_item_obj.toString(),
										V2UniqueData.class));
							}
						}
						// setItems is called only when the "items" array exists and has elements,
						// so a missing or empty array leaves the items untouched.
						_entity.setItems(_items);
					}
				} catch (JSONException e) {
					// A failed element read is logged and the entity is still returned with its
					// text fields but without items.
					Log.e("ERROR", e.getMessage());
				}
				
			}
			return _entity;
		}
		return null;
	}

	@Override
	public String makeOriginUrl() {
		return AppConstants.Service_Match_Data;
	}

	@Override
	public String makeUrl() {
		return AppConstants.Service_Match_Data + "?" + makeParams();
	}

	public void setParams(String user_id, String token) {
		mParams = new HashMap<String, String>();
		mParams.put("user_id", user_id);
		mParams.put("token", token);
	}
}
