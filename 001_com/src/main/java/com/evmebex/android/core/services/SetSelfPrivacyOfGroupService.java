/*
 * Sends the user id, token, group id and privacy value as a POST to /group/setSelfPrivacyPersonal.
 * setParams builds the whole parameter map in one call and passes each value through unchanged,
 * nulls included.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import java.util.HashMap;

/**
 * Posts the user's own privacy setting for a group; its reply always parses to null.
 */
public class SetSelfPrivacyOfGroupService  extends BaseService {

	public SetSelfPrivacyOfGroupService(Context context) {
		super(context);
	}

	public void setParams(String user_id, String token, String group_id, String privacy) {
		requestParams = new HashMap<String, String>();
		requestParams.put("user_id", user_id);
		requestParams.put("token", token);
		requestParams.put("group_id", group_id);
		// The privacy value is forwarded as given, with no range or format check here.
		requestParams.put("privacy", privacy);
	}

	@Override
	public METHOD getMethod() {
		return METHOD.POST_STRING;
	}

	@Override
	public Object parseResponse(Object response) {
		return null;
	}

	@Override
	public String getPathWithQuery() {
		return "/group/setSelfPrivacyPersonal";
	}

	@Override
	public String getPath() {
		return "/group/setSelfPrivacyPersonal";
	}

	@Override
	public String getCustomUrl() {
		return null;
	}


}
