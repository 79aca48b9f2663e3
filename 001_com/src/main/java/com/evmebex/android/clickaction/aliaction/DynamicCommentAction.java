/*
 * Reports the dynamic_comment event with the dynamic id and a sign derived from the owner.
 */
package com.evmebex.android.clickaction.aliaction;

import android.content.Context;

import com.evmebex.android.core.utils.StringUtils;

import java.util.HashMap;

public class DynamicCommentAction extends BaseAliCountAction {
	private final String eventName = "dynamic_comment";

	public DynamicCommentAction(Context context) {
		super(context);
	}

	public void setCommentParams(String dynamicId, String owner) {
		params = new HashMap<String, String>();
		// Note that the argument order is id first and owner second. sign is 3 when the owner is
		// empty or "0", and 1 otherwise; for example, owner "0" gives sign=3 and owner "42" gives
		// sign=1.
		int sign = 0;
		if (StringUtils.isEmpty(owner) || owner.equalsIgnoreCase("0")) {
			sign = 3;
		} else {
			sign = 1;
		}
		params.put("a1", dynamicId);
		params.put("sign", String.valueOf(sign));
	}

	@Override
	public String getEventName() {
		return eventName;
	}

}
