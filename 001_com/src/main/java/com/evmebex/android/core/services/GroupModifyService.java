/*
 * Describes a POST request to the group-modify endpoint. It sends user id, token and group id,
 * plus whichever of title, desc and avatar are non-empty. A non-empty JSONObject response is
 * parsed by ParseGroupInfo, and anything else yields null. The only constructor takes just a
 * Context, so no IVolleyRequestResult is passed through here.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.parse.ParseGroupInfo;

import java.util.HashMap;

import org.json.JSONObject;

public class GroupModifyService extends BaseService {

	public GroupModifyService(Context context) {
		super(context);
	}

	public BaseService.METHOD getRequestMethod() {
		return BaseService.METHOD.POST_STRING;
	}

	public String makeFileKey() {
		return null;
	}

	public Object makeObject(Object object) {
		if (object == null
				|| object.toString().equalsIgnoreCase("[]")
				|| object.toString().equalsIgnoreCase("{}")
				|| (!(object instanceof JSONObject))) {
			return null;
		}

		return ParseGroupInfo.parse((JSONObject)object);
	}

	public String makeOriginUrl() {
		return AppConstants.Service_Group_Modify;
	}

	public String makeUrl() {
		return AppConstants.Service_Group_Modify;
	}

	public void setParams(String userId, String token,
			String groupId, String title, String desc,
			String avatar) {
		this.mParams = new HashMap();
		this.mParams.put("user_id", userId);
		this.mParams.put("token", token);
		this.mParams.put("group_id", groupId);
		// Null or empty fields are left out of the map rather than sent blank. For example, title
		// "" with desc "x" sends only desc among the three optional keys.
		if ((title != null) && (!title.equalsIgnoreCase("")))
			this.mParams.put("title", title);
		if ((desc != null) && (!desc.equalsIgnoreCase("")))
			this.mParams.put("desc", desc);
		if ((avatar != null) && (!avatar.equalsIgnoreCase("")))
			this.mParams.put("avatar", avatar);
	}
}
