package com.evmebex.android.core.services;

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

}
