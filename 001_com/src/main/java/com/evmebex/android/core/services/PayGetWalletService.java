/*
 * Loads the user's wallet by POSTing the user id and token, and maps the JSON object reply onto
 * WalletInfo through fastjson. A null, "{}" or "[]" reply returns null.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.services.entitys.WalletInfo;

import java.util.HashMap;

import org.json.JSONObject;

public class PayGetWalletService extends BaseService {

	public PayGetWalletService(Context context) {
		super(context);
	}

	@Override
	public METHOD getMethod() {
		return METHOD.POST_STRING;
	}

	@Override
	public String getPathWithQuery() {
		return "/order/getWallet";
	}

	@Override
	public String getPath() {
		return "/order/getWallet";
	}

	@Override
	public Object parseResponse(Object res) {
		WalletInfo walletInfo = null;
		if(res != null && !(res.toString().equalsIgnoreCase("{}")) && !(res.toString().equalsIgnoreCase("[]"))){
			// The reply must be an org.json JSONObject, because the cast assumes it.
			JSONObject json = (JSONObject) res;
			// Without braces, this if guards only the next statement, which is the single parse
			// call.
			if(json != null)
				walletInfo = JSON.parseObject(json.toString(), WalletInfo.class);
		}
		return walletInfo;
	}

	@Override
	public String getCustomUrl() {
		return null;
	}

	public void buildWalletParams(String user_id,
			String token){
		
		requestParams = new HashMap<String, String>();
		requestParams.put("user_id", user_id);
		requestParams.put("token", token);
	}
}
