/*
 * Fetches the details of a customer-service user with a GET request whose query string carries the
 * user id and token set by setParams, and turns the userinfo object of the response into a User.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.entitys.User;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 通过id和token获取客服的详细信息
 */
public class GetCustomerServiceDetail extends BaseService {



	public GetCustomerServiceDetail(Context context) {
        super(context);
    }

    public GetCustomerServiceDetail(Context context, IVolleyRequestResult callback) {
        super(context, callback);
    }

    @Override
    public METHOD getRequestMethod() {
        return METHOD.GET_STRING;
    }

	@Override
	public Object makeObject(Object dataJSONObject) {
		// Empty payloads such as {} or [] are rejected before the cast below, which expects any
		// other payload to be a JSONObject.
		if(dataJSONObject == null || dataJSONObject.toString().equalsIgnoreCase("{}") || dataJSONObject.toString().equalsIgnoreCase("[]")){
			return null;
		}
		JSONObject jsonObject = ((JSONObject) dataJSONObject).optJSONObject("userinfo");
		if(jsonObject == null){
			return null;
		}
		User user = JSON.parseObject(jsonObject.toString(), User.class);

		return user;
	}

	@Override
	public String makeUrl() {
		// makeParams builds the query from mParams, so setParams has to run first; makeOriginUrl
		// keeps the bare endpoint without the query.
		return AppConstants.Service_Setting_Customer + "?" + makeParams();
	}

	@Override
	public String makeOriginUrl() {
		return AppConstants.Service_Setting_Customer;
	}

	@Override
	public String makeFileKey() {
		return null;
	}

	public void setParams(String userid, String token) {
		mParams = new HashMap<String, String>();
		mParams.put("user_id", userid);
		mParams.put("token", token);
	}

}
