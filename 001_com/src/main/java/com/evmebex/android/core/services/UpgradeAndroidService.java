/*
 * Requests /upgrade/androidUpdateTip with a GET that carries the user id, token and the app's
 * version code. A non-empty reply is mapped onto UpdateResponse with fastjson.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.services.entitys.UpdateResponse;
import com.evmebex.android.core.utils.DensityUtils;
import com.evmebex.android.core.utils.StringUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 安卓升级接口
 * @ClassName UpgradeAndroidService 
 */
public class UpgradeAndroidService extends BaseService {

	/**
	 * Only setUpgradeParams reads this, to decide whether version_code is added; no other method
	 * uses it.
	 */
	private Context mContext;

	public UpgradeAndroidService(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	public METHOD getMethod() {
		return METHOD.GET_STRING;
	}

	@Override
	public String getPathWithQuery() {
		return "/upgrade/androidUpdateTip" + "?" + buildQueryString();
	}

	@Override
	public String getPath() {
		return "/upgrade/androidUpdateTip";
	}
	
	public void setUpgradeParams(String userid, String token){
		requestParams = new HashMap<String, String>();
		if(!StringUtils.isEmpty(userid)){
			requestParams.put("user_id", userid);
		}
		if(!StringUtils.isEmpty(token)){
			requestParams.put("token", token);
		}
		if(mContext != null){
			// The version code comes from DensityUtils, not from mContext; the context only
			// decides whether it is sent. Appending "" turns the number into a string.
			requestParams.put("version_code", DensityUtils.getVersionCode() + "");
		}
	}

	@Override
	public String getCustomUrl() {
		return null;
	}

	@Override
	public Object parseResponse(Object response) {
		UpdateResponse result = null;
		// A reply of "[]" or "{}" returns null. Any other reply is cast to a JSONObject and
		// re-serialised as text for fastjson.
		if (response != null && !response.toString().equalsIgnoreCase("[]") && !response.toString().equalsIgnoreCase("{}")) {
			JSONObject json = (JSONObject) response;
			if (json != null) {
				result = JSON.parseObject(json.toString(), UpdateResponse.class);
			}
		}
		return result;
	}
}
