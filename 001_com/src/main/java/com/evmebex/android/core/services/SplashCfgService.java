/*
 * Fetches the splash configuration with a GET to /splash/cfg, sending the user id and token as the
 * query. It maps the reply onto SplashConfigEntity with fastjson.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.services.entitys.SplashConfigEntity;

import java.util.HashMap;

public class SplashCfgService extends BaseService {

	public SplashCfgService(Context context) {
		super(context);
	}
	
	public void setSplashParams(String userId, String token){
		requestParams = new HashMap<String, String>();
		requestParams.put("user_id", userId);
		requestParams.put("token", token);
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
		SplashConfigEntity result = null;
		if (response != null) {
			String str = response.toString();
			// A reply under four characters after trimming, such as "{}" or "[]", counts as no
			// configuration and gives null.
			if (str.trim().length() < 4) {
				result = null;
			} else {
				result = JSON.parseObject(str, SplashConfigEntity.class);
			}
		}
		return result;
	}

	@Override
	public String getPathWithQuery() {
		return "/splash/cfg?" + buildQueryString();
	}

	@Override
	public String getPath() {
		return "/splash/cfg";
	}
}
