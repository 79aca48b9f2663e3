/*
 * Reports the dynamic_like event with the dynamic id and an owner-derived sign.
 */
package com.evmebex.android.clickaction.aliaction;

import android.content.Context;

import com.evmebex.android.core.utils.StringUtils;

import java.util.HashMap;

public class DynamicLikeAction extends BaseAliCountAction {
	private final String eventName = "dynamic_like";

	public DynamicLikeAction(Context context) {
		super(context);
	}

	public void setLikeParams(String owner, String dynamicId) {
		params = new HashMap<String, String>();
		// Note that the owner comes first here. sign is 3 for an empty or "0" owner and 1 for any
		// other owner; for example, ("15", "9") gives {a1=9, sign=1}.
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
