/*
 * Submits a report as a POST to a URL with no query string; setParams puts user_id, token,
 * content, type, report_id and report_obj_type into mParams. makeObject returns null.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;

import java.util.HashMap;

public class SettingReportService extends BaseService {

	public SettingReportService(Context c) {
		super(c);
	}

	public SettingReportService(Context c, IVolleyRequestResult request) {
		super(c, request);
	}

	@Override
	public METHOD getRequestMethod() {
		return METHOD.POST_STRING;
	}

	@Override
	public String makeUrl() {
		return AppConstants.Service_Setting_report;
	}

	@Override
	public Object makeObject(Object object) {
		return null;
	}

	@Override
	public String makeFileKey() {
		return null;
	}

	/**
	 * All six values are stored as given; a null argument becomes a null map value, which HashMap
	 * permits.
	 */
	public void setParams(String user_id, String token, String content, String type, String report_id,
			String report_obj_type) {
		mParams = new HashMap<String, String>();
		mParams.put("user_id", user_id);
		mParams.put("token", token);
		mParams.put("content", content);
		mParams.put("type", type);
		mParams.put("report_id", report_id);
		mParams.put("report_obj_type", report_obj_type);
	}
}
