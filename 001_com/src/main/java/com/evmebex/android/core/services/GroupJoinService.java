/*
 * Describes a POST request to the group-join endpoint for BaseService. Its parameters are user id,
 * token, group id and an optional member list, and it can also carry a map of file parameters. A
 * non-empty JSONObject response is parsed into group info by ParseGroupInfo, and any other
 * response yields null.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.ParseGroupInfo;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupJoinService extends BaseService {

	public GroupJoinService(Context context) {
		super(context);
	}

	public GroupJoinService(Context context,
			IVolleyRequestResult result) {
		super(context, result);
	}

	public BaseService.METHOD getRequestMethod() {
		return BaseService.METHOD.POST_STRING;
	}

	public String makeFileKey() {
		return null;
	}

	public Object makeObject(Object object) {
		// The null test runs first, so toString is never called on null. A JSONArray, "[]" or "{}"
		// gives null instead of reaching the parser.
		if (object == null
				|| object.toString().equalsIgnoreCase("[]")
				|| object.toString().equalsIgnoreCase("{}")
				|| (!(object instanceof JSONObject))) {
			return null;
		}

		return ParseGroupInfo.parse((JSONObject) object);
	}

	public String makeOriginUrl() {
		return AppConstants.Service_Group_Join;
	}

	public String makeUrl() {
		return AppConstants.Service_Group_Join;
	}

	public void setFileParams(HashMap<String, String> fileParams) {
		this.mFileParams = fileParams;
	}

	public void setParams(String userId, String token,
			JSONArray members, String groupId) {
		this.mParams = new HashMap();
		this.mParams.put("user_id", userId);
		this.mParams.put("token", token);
		this.mParams.put("group_id", groupId);
		// With no members the key is left out entirely. Otherwise the array is sent as its JSON
		// text, e.g. ["a","b"].
		if (members != null) {
			this.mParams.put("members", members.toString());
		}
	}
}
