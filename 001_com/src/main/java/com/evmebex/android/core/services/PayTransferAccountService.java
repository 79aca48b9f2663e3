/*
 * Requests a transfer from the user's account by POSTing the user id, token, amount and real name;
 * the reply isn't parsed, so parseResponse always gives null.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import java.util.HashMap;

public class PayTransferAccountService extends BaseService {

	public PayTransferAccountService(Context context) {
		super(context);
	}

	@Override
	public METHOD getMethod() {
		return METHOD.POST_STRING;
	}

	@Override
	public String getPathWithQuery() {
		return "/order/transferAccount";
	}

	@Override
	public String getPath() {
		return "/order/transferAccount";
	}

	@Override
	public Object parseResponse(Object res) {
		return null;
	}

	@Override
	public String getCustomUrl() {
		return null;
	}

	public void buildTransferParams(String user_id,
			String token,
			String transfer_money,
			String real_name){
		
		requestParams = new HashMap<String, String>();
		requestParams.put("user_id", user_id);
		requestParams.put("token", token);
		// The amount is passed through as the caller's string, with no formatting or checking
		// here.
		requestParams.put("transfer_money", transfer_money);
		requestParams.put("real_name", real_name);
	}
}
