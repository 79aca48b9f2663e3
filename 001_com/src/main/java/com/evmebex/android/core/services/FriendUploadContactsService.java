/*
 * Posts to "/friend/uploadContacts" and reads the integer "number" field from the JSON reply. This
 * class sets no request parameters of its own.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendUploadContactsService extends BaseService {

	public FriendUploadContactsService(Context context) {
		super(context);
	}
	
	@Override
	public METHOD getMethod() {
		return METHOD.POST_STRING;
	}

	@Override
	public Object parseResponse(Object response) {
		Integer number = null;
		// Bodies shorter than six characters, or a null response, return null without any parsing.
		if( response != null && response.toString().length() >= 6){
			try {
				JSONObject jsonObject = new JSONObject(response.toString());
				number = jsonObject.getInt("number");
			} catch (JSONException e) {
				e.printStackTrace();
				// If the JSON is malformed, or the "number" key is absent or not an integer, the
				// result is 0. That keeps a failed parse apart from the null returned for an empty
				// reply.
				number = 0;
			}
		}
		return number;
	}

	@Override
	public String getPathWithQuery() {
		return "/friend/uploadContacts";
	}

	@Override
	public String getPath() {
		return "/friend/uploadContacts";
	}

	@Override
	public String getCustomUrl() {
		return null;
	}
}
