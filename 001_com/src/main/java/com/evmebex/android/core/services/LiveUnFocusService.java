/*
 * Sends a GET request to the TV unfocus endpoint with user, token, room and source parameters, and
 * hands back the raw response text when it is long enough. buildUnfocusParams must run before the
 * path with query is built, because the query comes from requestParams.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import java.util.HashMap;

public class LiveUnFocusService extends BaseService{

	public LiveUnFocusService(Context context) {
		super(context);
	}

	@Override
	public METHOD getMethod() {
		return METHOD.GET_STRING;
	}

	@Override
	public String getPathWithQuery() {
		return "/tv/unfocus?"+buildQueryString();
	}

	@Override
	public String getPath() {
		return "/tv/unfocus";
	}

	public void buildUnfocusParams(String user_id,
			String token,
			String room_id,
			String src){

		requestParams = new HashMap<String, String>();
		requestParams.put("user_id", user_id);
		requestParams.put("token", token);
		requestParams.put("room_id", room_id);
		requestParams.put("src", src);
	}

	@Override
	public Object parseResponse(Object res) {
		String result = null;
        if(res != null){
            String jsonString = res.toString();
            // Text shorter than six characters yields null. For example, "{}" (length 2) is
            // dropped, while {"ok":1} (length 8) is returned unchanged.
            if( jsonString.length() >= 6){
            	result = jsonString;
            }
        }
        return result;

	}

	@Override
	public String getCustomUrl() {
		return null;
	}
}
