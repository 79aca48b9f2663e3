/*
 * Fetches server-side configuration with a GET request and converts a non-empty JSON reply into a
 * MiscCfg object through fastjson. Parameters come from buildMiscCfgParams, which must be called
 * before the query path is built.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.services.entitys.MiscCfg;

import java.util.HashMap;

/**
 * 获取服务端配置项
 *
 */
public class MiscCfgService extends BaseService {

	private Context context;

	public MiscCfgService(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public METHOD getMethod() {
		return METHOD.GET_STRING;
	}

	@Override
	public String getPathWithQuery() {
		return "/misc/cfg?"+buildQueryString();
	}

	@Override
	public String getPath() {
		return "/misc/cfg";
	}

	public void buildMiscCfgParams(String user_id, 
			String token,
			String version){

		requestParams = new HashMap<String, String>();
		requestParams.put("user_id", user_id);
		requestParams.put("token", token);
	}

	@Override
	public Object parseResponse(Object res) {
		MiscCfg entity = null;

		// Replies that print as "[]" or "{}" are skipped, so a null result means either an empty
		// reply or a parse failure.
		if((res != null) && !(res.toString().equalsIgnoreCase("[]"))&& !(res.toString().equalsIgnoreCase("{}"))){
			try{
				entity = JSON.parseObject(res.toString(), MiscCfg.class);
			}
			catch(Exception e){
				// The parse error is printed and swallowed, leaving entity null rather than
				// propagating the exception.
				e.printStackTrace();
			}
		 }
	        
	        return entity;
	}

	@Override
	public String getCustomUrl() {
		return null;
	}

}
