/*
 * Posts up to seven extra user values to /loyouser/extInfo, each encrypted with EncryptUtils
 * before it goes into the map, plus a platform field; the reply is not parsed.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.utils.EncryptUtils;
import com.evmebex.android.core.utils.StringUtils;

import java.util.HashMap;

public class ExtInfoService extends BaseService {

	public ExtInfoService(Context mContext) {
		super(mContext);
	}

	/**
	 * Empty or null values are left out rather than encrypted, so the request carries only the
	 * keys that were given. Every present value is encrypted with the same fixed key string.
	 */
	public void setExtInfoParams(String a1, String a2, String a3,String a4,String a5,String a6,String a7) {
		requestParams = new HashMap<String, String>();
		if (!StringUtils.isEmpty(a1))
			requestParams.put("a1", EncryptUtils.encrypt("YOUR_ENCRYPT_KEY", a1));
		if (!StringUtils.isEmpty(a2))
			requestParams.put("a2", EncryptUtils.encrypt("YOUR_ENCRYPT_KEY", a2));
		if (!StringUtils.isEmpty(a3))
			requestParams.put("a3", EncryptUtils.encrypt("YOUR_ENCRYPT_KEY", a3));
		if (!StringUtils.isEmpty(a4))
			requestParams.put("a4", EncryptUtils.encrypt("YOUR_ENCRYPT_KEY", a4));
		if (!StringUtils.isEmpty(a5))
			requestParams.put("a5", EncryptUtils.encrypt("YOUR_ENCRYPT_KEY", a5));
		if (!StringUtils.isEmpty(a6))
			requestParams.put("a6", EncryptUtils.encrypt("YOUR_ENCRYPT_KEY", a6));
		if (!StringUtils.isEmpty(a7))
			requestParams.put("a7", EncryptUtils.encrypt("YOUR_ENCRYPT_KEY", a7));
		// platform is always "2", the same value that ComboService sends.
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
	public String getPath() {
		return "/loyouser/extInfo";
	}

	@Override
	public String getPathWithQuery() {
		return "/loyouser/extInfo";
	}

	@Override
	public Object parseResponse(Object response) {
		return null;
	}

}
