/*
 * Posts a report about one feed item to "/feed/report". setParams must be called first to fill
 * requestParams with the user, token and feed id. parseResponse returns null for every reply, so
 * callers get nothing from the reply body.
 */
package com.evmebex.android.core.services;

import java.util.HashMap;
import android.content.Context;

public class FeedReportService extends BaseService {

	public FeedReportService(Context context) {
		super(context);
	}
	
	@Override
	public METHOD getMethod() {
		return METHOD.POST_STRING;
	}
	
	@Override
	public Object parseResponse(Object result) {
		return null;
	}

	@Override
	public String getPathWithQuery() {
		return "/feed/report";
	}

	@Override
	public String getPath() {
		return "/feed/report";
	}

	@Override
	public String getCustomUrl() {
		return null;
	}


	public void setParams(String user_id, String token, String feed_id) {
		requestParams = new HashMap<String, String>();
		requestParams.put("user_id", user_id);
		requestParams.put("token", token);
		requestParams.put("feed_id", feed_id);
	}
}
