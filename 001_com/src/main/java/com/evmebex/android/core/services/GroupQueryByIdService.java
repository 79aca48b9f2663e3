/*
 * Describes a GET request that looks up one group. User id, token and group id go into the query
 * string of the group-query endpoint, and a JSON object response is parsed by ParseGroupInfo into
 * group info. A null response or a two-character response yields null.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.ParseGroupInfo;

import java.util.HashMap;

import org.json.JSONObject;

public class GroupQueryByIdService extends BaseService {

	public GroupQueryByIdService(Context context) {
		super(context);
	}

	public GroupQueryByIdService(Context context,
			IVolleyRequestResult result) {
		super(context, result);
	}

	public METHOD getRequestMethod() {
		return METHOD.GET_STRING;
	}

	@Override
	public String makeFileKey() {
		return null;
	}

	@Override
	public Object makeObject(Object object) {

		// a two-character response is an empty "[]" or "{}"
		if ((object == null)
				|| (object.toString().length() == 2)) {
			return null;
		}

		JSONObject json = (JSONObject) object;
		return ParseGroupInfo.parse(json);
	}

	@Override
	public String makeOriginUrl() {
		return AppConstants.Service_Group_Query;
	}

	@Override
	public String makeUrl() {
		// The query part from makeParams() follows "?", whereas makeOriginUrl returns the same
		// endpoint without it.
		return AppConstants.Service_Group_Query + "?" + makeParams();
	}

	public void setParams(String userId, String token,
			String groupId) {
		// A new map is built on each call, so only the latest user id, token and group id are
		// kept.
		this.mParams = new HashMap();
		this.mParams.put("user_id", userId);
		this.mParams.put("token", token);
		this.mParams.put("group_id", groupId);
	}
}
