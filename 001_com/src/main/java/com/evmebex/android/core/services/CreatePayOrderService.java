/*
 * Creates a payment order with a POST to /order/create and maps the JSON reply to a PayOrderEntity
 * with fastjson.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.services.entitys.PayOrderEntity;
import com.evmebex.android.core.utils.StringUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class CreatePayOrderService extends BaseService {

	public CreatePayOrderService(Context mContext) {
		super(mContext);

	}

	@Override
	public METHOD getMethod() {
		return METHOD.POST_STRING;
	}

	@Override
	public Object parseResponse(Object response) {
		
		PayOrderEntity data = null;
		// A reply of "{}" or "[]" gives null; any other reply is cast to JSONObject, serialised
		// again and parsed into the entity.
		if (null != response
				&& !response.toString().equalsIgnoreCase(
						"{}")
				&& !response.toString().equalsIgnoreCase(
						"[]")) {
			final JSONObject childObject = (JSONObject) response;
			if (null != childObject) {
				data = JSON.parseObject(childObject.toString(),
						PayOrderEntity.class);
			}
		}

		return data;
	}

	@Override
	public String getPathWithQuery() {
		return "/order/create";
	}

	@Override
	public String getPath() {
		return "/order/create";
	}

	@Override
	public String getCustomUrl() {
		return null;
	}

	/**
	 * Each call replaces the earlier map; money and money_type are sent only when non-empty, while
	 * user_id and token are always put.
	 */
	public void setOrderParams(String userID, String token,String value,String type) {
		requestParams = new HashMap<String, String>();
		requestParams.put("user_id", userID);
		requestParams.put("token", token);
		if(!StringUtils.isEmpty(value))
			requestParams.put("money", value);
		if(!StringUtils.isEmpty(type))
			requestParams.put("money_type", type);
	}

}
