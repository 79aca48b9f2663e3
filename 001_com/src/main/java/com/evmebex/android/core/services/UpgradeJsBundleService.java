/*
 * Describes the GET request that checks for a JS bundle update. setParams puts the app's version
 * name and version code into mParams, and makeUrl adds makeParams() to the bundle-upgrade endpoint
 * as a query string. makeObject turns the reply text into a JsBundleUpdateConfig with fastjson. It
 * returns null for a missing, very short or unparsable reply.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.entitys.JsBundleUpdateConfig;
import com.evmebex.android.core.utils.SysUtils;

import java.util.HashMap;

/**
 * JS BUNDLE更新检测
 */
public class UpgradeJsBundleService extends BaseService {

    public UpgradeJsBundleService(Context mContext) {
		super(mContext);
    }

    public UpgradeJsBundleService(Context mContext, IVolleyRequestResult mResult) {
    	super(mContext,mResult);
	}

    /**
     * Each call replaces mParams with a new map. The int version code becomes text by
     * concatenating it with "", so code 42 is sent as "42".
     */
    public void setParams(){
		mParams = new HashMap<String, String>();
		mParams.put("appver", SysUtils.getVersion());
		mParams.put("version_code", SysUtils.getVersionCode() + "");
    }
    
	@Override
	public String makeFileKey() {
		// A null file key means the request attaches no file.
		return null;
	}

	@Override
	public METHOD getRequestMethod() {
		return METHOD.GET_STRING;
	}

	@Override
	public Object makeObject(Object dataJson) {
		if(null == dataJson) return null;
		String data_json = dataJson.toString();
		// Any reply shorter than six characters counts as "no config" and is never parsed. For
		// example, "{}" (2 chars) or "null" (4 chars) both return null here.
		if( data_json.length()<6){
			return null;
		}
		JsBundleUpdateConfig data_detial = null;
		// Parse errors are swallowed and data_detial stays null, so a malformed reply and an empty
		// reply look the same to the caller.
		try{
			data_detial = JSON.parseObject(data_json, JsBundleUpdateConfig.class);
        } catch (Exception e){
		}
		return data_detial;
	}

	@Override
	public String makeUrl() {
		// The query string comes from makeParams(), so setParams should have run first.
		// makeOriginUrl returns the same endpoint without the "?" part.
		return AppConstants.Service_Upgrade_Bundle + "?" + makeParams();
	}

	@Override
	public String makeOriginUrl() {
		return AppConstants.Service_Upgrade_Bundle;
	}

}
