/*
 * Posts device details to /setting/extInfo and ignores the reply. setDeviceInfoParams always sends
 * the user id, the token and a fixed platform value of "2". It adds each of a1 through a7 only
 * when StringUtils.isEmpty reports it non-empty, and parseResponse always returns null.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.utils.StringUtils;

import java.util.HashMap;

public class SetDeviceInfoService extends BaseService{

	public SetDeviceInfoService(Context context) {
		super(context);
	}
	
	public void setDeviceInfoParams(String userid, String token, String a1, String a2, String a3, String a4, String a5, String a6, String a7){
		requestParams = new HashMap<String, String>();
		requestParams.put("user_id", userid);
		requestParams.put("token", token);
		// Empty optional values are left out of the map entirely rather than sent blank.
		if(!StringUtils.isEmpty(a1)){
			requestParams.put("a1", a1);
		}
		if(!StringUtils.isEmpty(a2)){
			requestParams.put("a2", a2);
		}
		if(!StringUtils.isEmpty(a3)){
			requestParams.put("a3", a3);
		}
		if(!StringUtils.isEmpty(a4)){
			requestParams.put("a4", a4);
		}
		if(!StringUtils.isEmpty(a5)){
			requestParams.put("a5", a5);
		}
		if(!StringUtils.isEmpty(a6)){
			requestParams.put("a6", a6);
		}
		if(!StringUtils.isEmpty(a7)){
			requestParams.put("a7", a7);
		}
		requestParams.put("platform", "2");
	}
	@Override
	public String getCustomUrl() {
		return null;
	}

	@Override
	public METHOD getMethod() {
		return METHOD.POST_STRING;
	}

	@Override
	public Object parseResponse(Object response) {
		Object result = null;
		return result;
	}

	@Override
	public String getPathWithQuery() {
		// No query string is appended, so this is the same string getPath returns.
		return "/setting/extInfo";
	}

	@Override
	public String getPath() {
		return "/setting/extInfo";
	}

}
