/*
 * Requests the group list with a user id and token, and converts the JSON array reply into a list
 * with one entry per array element, each parsed by ParseGroupInfo.
 */
package com.evmebex.android.core.services;

import android.content.Context;
import android.util.Log;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.ParseGroupInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取群组列表
 */

public class GetGroupList extends BaseService {

	public GetGroupList(Context context)
	{
		super(context);
	}
	
	public GetGroupList(Context context, IVolleyRequestResult result)
	{
		super(context, result);
	}
	
	@Override
	public METHOD getRequestMethod() {
		return METHOD.GET_STRING;
	}

	@Override
	public String makeOriginUrl() {
		return AppConstants.Service_Group_List;
	}

	@Override
	public String makeUrl() {
		return AppConstants.Service_Group_List + "?" + makeParams();
	}

	public void setParams(String mUserId, String mToken)
	{
		mParams = new HashMap<String, String>();
		mParams.put("user_id", mUserId);	
		mParams.put("token", mToken);		
	}

	@Override
	public Object makeObject(Object mObject) {
		ArrayList<Object> oObject = null;
		try {
			// A null reply, or the literal text [] or {}, yields null; any other reply is cast to
			// JSONArray.
			if (mObject != null && !mObject.toString().equalsIgnoreCase("[]") && !mObject.toString().equalsIgnoreCase("{}")) {
				JSONArray jsonArray = (JSONArray) mObject;
				int length = jsonArray.length();
				// A zero-length array leaves the result null, so callers never receive an empty
				// list.
				if (length > 0) {
					oObject = new ArrayList<Object>();
					for (int i = 0; i < length; i++) {
						JSONObject mJsonObject = jsonArray.getJSONObject(i);
						if (mJsonObject != null)
							oObject.add(ParseGroupInfo.parse(mJsonObject));
					}
				}
			}
		} catch (JSONException e) {
			Log.e("ERROR", e.getMessage());
			// Only JSONException is caught, and it discards any entries already added: a reply
			// whose third element is not an object returns null rather than two entries.
			oObject = null;
		}
		return oObject;
	}

	@Override
	public String makeFileKey() {
		return null;
	}
}
