/*
 * Submits a report by POST with the content, target id, an integer object type and a picture under
 * the "avatar" key. It returns the "l" string from the reply's "url" object.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 举报
 *
 */
public class ReportService extends BaseService {

	public ReportService(Context context) {
		super(context);
	}

	@Override
	public METHOD getMethod() {
		return METHOD.POST_STRING;
	}

	@Override
	public String getPathWithQuery() {
		return "/setting/report";
	}

	@Override
	public String getPath() {
		return "/setting/report";
	}
	
	public void buildReportParams(String user_id, String token, String content, String report_id, int report_obj_type, String pic){
		requestParams = new HashMap<String, String>();
		requestParams.put("user_id", user_id);
		requestParams.put("token", token);
		requestParams.put("content", content);
		requestParams.put("report_id", report_id);
		// The int type is sent as its decimal text, so 2 becomes "2".
		requestParams.put("report_obj_type", report_obj_type+"");
		requestParams.put("avatar", pic);
	}

	@Override
	public Object parseResponse(Object res) {
		String result = null;
		if(res != null && !(res.toString().equalsIgnoreCase("[]")) && !(res.toString().equalsIgnoreCase("{}"))){
			if(res instanceof  JSONObject){
				JSONObject json = (JSONObject) res;
				// A missing or non-object "url" gives null here, and the method then returns null.
				json = json.optJSONObject("url");
				if(json != null){
					// optString returns an empty string when "l" is absent, so a present "url"
					// without "l" yields "" rather than null.
					result = json.optString("l");
				}
			}
		}
		return result;
	}

	@Override
	public String getCustomUrl() {
		// The returned name matches the key under which buildReportParams stores the picture.
		return "avatar";
	}
}
