/*
 * Loads one page of a group's public announcements with a GET request carrying user_id, token,
 * group_id, page and limit. The JSON array reply is converted into a list of V2PublicAnno, with
 * fastjson parsing each element.
 */
package com.evmebex.android.core.services;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2PublicAnno;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class GroupPublicListService extends BaseService {

	public GroupPublicListService(Context c) {
		super(c);
	}

	public GroupPublicListService(Context c, IVolleyRequestResult request) {
		super(c, request);
	}

	@Override
	public METHOD getRequestMethod() {
		return METHOD.GET_STRING;
	}

	@Override
	public String makeUrl() {
		return AppConstants.Service_Group_PublicList + "?" + makeParams();
	}

	@Override
	public Object makeObject(Object object) {
		// Empty replies give null rather than an empty list; any other reply is expected to be a
		// JSONArray.
		if (object == null || object.toString().equalsIgnoreCase("[]") || object.toString().equalsIgnoreCase("{}")) {
			return null;
		}
		
		JSONArray jsonObject = (JSONArray) object;
		
		if (jsonObject == null || jsonObject.length() == 0) {
			return null;
		}
		
		ArrayList<V2PublicAnno> result = new ArrayList<V2PublicAnno>();
        for (int i = 0; i < jsonObject.length(); i++) {
        	V2PublicAnno anno = null;
        	// Each element is parsed on its own. A JSONException from getJSONObject, such as when
        	// an element is not an object, is logged and only that element is dropped.
        	try {
				anno = JSON.parseObject(jsonObject.getJSONObject(i).toString(), V2PublicAnno.class);
				result.add(anno);
			} catch (JSONException e) {
				Log.e("ERROR", e.getMessage());
			}
        }
        return result;
	}

	@Override
	public String makeFileKey() {
		return null;
	}

	public void setParams(String user_id, String token, String group_id,
			int page, int limit) {
		mParams = new HashMap<String, String>();
		mParams.put("user_id", user_id);
		mParams.put("token", token);
		mParams.put("group_id", group_id);
		// page and limit are sent as decimal strings; for example, page 2 and limit 20 become "2"
		// and "20".
		mParams.put("page", page + "");
		mParams.put("limit", limit + "");
	}
}
