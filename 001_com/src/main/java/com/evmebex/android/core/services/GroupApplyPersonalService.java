/*
 * Posts a request to join a personal group to "/group/applyPersonal". setApplyPersonalParams
 * always sends the user, token and group id. parseResponse returns null for any reply.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.utils.StringUtils;

import java.util.HashMap;

public class GroupApplyPersonalService extends BaseService {

	
	public GroupApplyPersonalService(Context context){
		super(context);
	}
	
	@Override
	public METHOD getMethod() {
		return METHOD.POST_STRING;
	}

	@Override
	public Object parseResponse(Object result) {
		return null;
	}

	@Override
	public String getPathWithQuery() {
		return getPath();
	}

	@Override
	public String getPath() {
		return "/group/applyPersonal";
	}

	@Override
	public String getCustomUrl() {
		return null;
	}
	
	public void setApplyPersonalParams(String user_id, String  token, String  group_id, String  invite_id, String  reason) {
		requestParams = new HashMap<String, String>();
		requestParams.put("user_id", user_id);
		requestParams.put("token", token);
		requestParams.put("group_id", group_id);
		// invite_id and reason are sent only when StringUtils.isEmpty reports them non-empty.
		// Otherwise the keys are absent from the request.
		if(!StringUtils.isEmpty(invite_id))
		requestParams.put("invite_id", invite_id);
		if(!StringUtils.isEmpty(reason))
		requestParams.put("reason", reason);
	}

}
