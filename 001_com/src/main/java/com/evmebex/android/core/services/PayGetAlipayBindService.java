/*
 * Binds an Alipay account by POSTing the user, token, Alipay user id and auth code, then maps the
 * JSON reply onto WalletInfo. The reply is expected to be an org.json JSONObject, which is written
 * back to text and parsed again by fastjson.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.services.entitys.WalletInfo;

import java.util.HashMap;

import org.json.JSONObject;

public class PayGetAlipayBindService extends BaseService {

	public PayGetAlipayBindService(Context context) {
		super(context);
	}

	@Override
	public METHOD getMethod() {
		return METHOD.POST_STRING;
	}

	@Override
	public String getPathWithQuery() {
		return "/order/alipayBind";
	}

	@Override
	public String getPath() {
		return "/order/alipayBind";
	}

	@Override
	public Object parseResponse(Object res) {
		WalletInfo walletInfo = null;
		if(res != null && !(res.toString().equalsIgnoreCase("{}")) && !(res.toString().equalsIgnoreCase("[]"))){
			// Any non-null, non-empty reply is cast directly, so a reply of another type raises
			// ClassCastException here.
			JSONObject json = (JSONObject) res;
			if(json != null){
				// Round-tripping through toString lets fastjson bind the reply's fields onto
				// WalletInfo.
				walletInfo = JSON.parseObject(json.toString(), WalletInfo.class);
			}
		}
		return walletInfo;
	}

	@Override
	public String getCustomUrl() {
		return null;
	}

	public void buildAlipayBindParams(String user_id,
			String token,
			String ali_user_id,
			String auth_code){
		
		requestParams = new HashMap<String, String>();
		requestParams.put("user_id", user_id);
		requestParams.put("token", token);
		requestParams.put("ali_user_id", ali_user_id);
		requestParams.put("auth_code", auth_code);
	}
}
