/*
 * Uploads an avatar image as a multipart POST, with files given through setFileParams under the
 * "avatar" key and the user id and token through setParams. It returns the string found at url.o
 * in the response.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 上传头像
 */
public class UploadAvatarService extends BaseService {

	public UploadAvatarService(Context context, IVolleyRequestResult callback) {
		super(context, callback);
	}

	public UploadAvatarService(Context context) {
		super(context);
	}

	@Override
	public METHOD getRequestMethod() {
		return METHOD.POST_MULTIMEDIA;
	}

	@Override
	public String makeUrl() {
		return AppConstants.Service_profile_AvatarUpload;
	}

	public void setFileParams(HashMap<String, String> fileParams) {
		this.mFileParams = fileParams;
	}

	public void setParams(String user_id, String token) {
		mParams = new HashMap<String, String>();
		mParams.put("user_id", user_id);
		mParams.put("token", token);
	}

	@Override
	public Object makeObject(Object dataJSON) {
		// Null, an empty object or an empty array give null; so does any payload that is not a
		// JSONObject or has no url object.
		if (dataJSON == null || dataJSON.toString().equalsIgnoreCase("[]")
				|| dataJSON.toString().equalsIgnoreCase("{}")) {
			return null;
		}
		if (dataJSON instanceof JSONObject) {
			JSONObject jsonData = (JSONObject)dataJSON;
			JSONObject jsonObj = jsonData.optJSONObject("url");
			if (jsonObj != null) {
				// For {"url":{"o":"x"}} this returns "x"; if url has no o key, optString gives an
				// empty string.
				return jsonObj.optString("o");
			}
		}
		return null;
	}

	@Override
	public String makeOriginUrl() {
		return AppConstants.Service_profile_AvatarUpload;
	}

	@Override
	public String makeFileKey() {
		return "avatar";
	}

}
