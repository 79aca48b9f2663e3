/*
 * Describes a POST request to the group-kick endpoint, with user id, token, group id and a kick
 * ids string as parameters. A non-empty JSONObject response is parsed by ParseGroupInfo into group
 * info. A null, "[]", "{}" or non-object response yields null.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.ParseGroupInfo;

import java.util.HashMap;

import org.json.JSONObject;

public class GroupKickService extends BaseService {

	public GroupKickService(Context context) {
		super(context);
	}

	public GroupKickService(Context context,
			IVolleyRequestResult result) {
		super(context, result);
	}

	public BaseService.METHOD getRequestMethod() {
		return BaseService.METHOD.POST_STRING;
	}

	public String makeFileKey() {
		return null;
	}

	/**
	 * Null is checked before toString is called on the response.
	 */
	public Object makeObject(Object object) {
		if (object == null
				|| object.toString().equalsIgnoreCase("[]")
				|| object.toString().equalsIgnoreCase("{}")
				|| (!(object instanceof JSONObject))) {
			return null;
		}

		return ParseGroupInfo.parse((JSONObject)object);
	}

	public String makeOriginUrl() {
		return AppConstants.Service_Group_Kick;
	}

	public String makeUrl() {
		return AppConstants.Service_Group_Kick;
	}

	/**
	 * kickIds is stored as one string, unchanged. Every call builds a new map, which drops any
	 * earlier parameters.
	 */
	public void setParams(String userId, String token,
			String groupId, String kickIds) {
		this.mParams = new HashMap();
		this.mParams.put("user_id", userId);
		this.mParams.put("token", token);
		this.mParams.put("group_id", groupId);
		this.mParams.put("kick_ids", kickIds);
	}
}
