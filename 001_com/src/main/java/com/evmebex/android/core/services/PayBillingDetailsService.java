/*
 * Requests one page of order records by POST and turns a JSON array reply into a list of
 * BillingDetaiEntity; buildBillingParams supplies the user, token and page.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.services.entitys.BillingDetaiEntity;

import java.util.HashMap;
import java.util.List;

public class PayBillingDetailsService extends BaseService {

	public PayBillingDetailsService(Context context) {
		super(context);
	}

	@Override
	public METHOD getMethod() {
		return METHOD.POST_STRING;
	}

	@Override
	public String getPathWithQuery() {
		return "/order/orderList";
	}

	@Override
	public String getPath() {
		return "/order/orderList";
	}

	@Override
	public Object parseResponse(Object res) {
		List<BillingDetaiEntity> result = null;
		// A "{}" or "[]" reply gives null rather than an empty list, so callers must treat null as
		// no records.
		if(res != null && !(res.toString().equalsIgnoreCase("{}")) && !(res.toString().equalsIgnoreCase("[]"))){
			if(res != null){
				result = JSON.parseArray(res.toString(), BillingDetaiEntity.class);
			}
		}
		return result;
	}

	@Override
	public String getCustomUrl() {
		return null;
	}

	public void buildBillingParams(String user_id, 
			String token, 
			int page){
		
		requestParams = new HashMap<String, String>();
		requestParams.put("user_id", user_id);
		requestParams.put("token", token);
		// The int page is sent as its decimal text, so page 3 becomes "3".
		requestParams.put("page", page+"");
	}
}
