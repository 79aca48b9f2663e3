/*
 * Sends a GET to /tv/update with user_id, token, id, room_id, src, owner_uid, type and
 * owner_sub_uid as the query. The reply is ignored, because parseResponse always returns null.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import java.util.HashMap;

public class TvUpdateService extends BaseService {

	public TvUpdateService(Context context) {
		super(context);
	}
	
	public void setUpdateParams(String user_id, String token,String id,String roomid,String src,String ownerUid,String type,String ownerSubUid){
		requestParams = new HashMap<String, String>();
		requestParams.put("user_id", user_id);
		requestParams.put("token", token);
		requestParams.put("id", id);
		// Parameter keys differ from the argument names: roomid goes out as room_id, ownerUid as
		// owner_uid and ownerSubUid as owner_sub_uid.
		requestParams.put("room_id", roomid);
		requestParams.put("src", src);
		requestParams.put("owner_uid", ownerUid);
		requestParams.put("type", type);
		requestParams.put("owner_sub_uid", ownerSubUid);
	}

	@Override
	public String getCustomUrl() {
		return null;
	}

	@Override
	public METHOD getMethod() {
		return METHOD.GET_STRING;
	}

	@Override
	public Object parseResponse(Object response) {
		return null;
	}

	@Override
	public String getPath() {
		return "/tv/update";
	}

	@Override
	public String getPathWithQuery() {
		return "/tv/update" + "?" + buildQueryString();
	}

}
