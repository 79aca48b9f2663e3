package com.evmebex.android.core.services;

import android.content.Context;

/**
 * This class defines no parameter setter, and its reply always parses to null.
 */
public class SetSelfPrivacyOfGroupService  extends BaseService {

	public SetSelfPrivacyOfGroupService(Context context) {
		super(context);
	}

	@Override
	public METHOD getMethod() {
		return METHOD.POST_STRING;
	}

	@Override
	public Object parseResponse(Object response) {
		return null;
	}

	@Override
	public String getPathWithQuery() {
		return "/group/setSelfPrivacyPersonal";
	}

	@Override
	public String getPath() {
		return "/group/setSelfPrivacyPersonal";
	}

	@Override
	public String getCustomUrl() {
		return null;
	}


}
