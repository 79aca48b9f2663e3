/*
 * Uploads album photos as a multipart POST under the "avatar[]" key, taking the files as a list in
 * mFileUrlParams rather than the map used by the avatar and feedback services. It returns the o
 * value of each entry in the response's urls array.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 上传相册图片
 */
public class UploadPhotoAlbumService extends BaseService {

	public UploadPhotoAlbumService(Context context) {
		super(context);
	}

	public UploadPhotoAlbumService(Context context, IVolleyRequestResult callback) {
		super(context, callback);
	}

	public void setParams(String user_id, String token) {
		mParams = new HashMap<String, String>();
		mParams.put("user_id", user_id);
		mParams.put("token", token);
	}

	/**
	 * Stores the given list itself, without copying it.
	 */
	public void setFileParams(ArrayList<String> fileUrlParams) {
		mFileUrlParams = fileUrlParams;
	}

	@Override
	public METHOD getRequestMethod() {
		return METHOD.POST_MULTIMEDIA;
	}

	@Override
	public Object makeObject(Object dataJSON) {
		if (dataJSON == null || dataJSON.toString().equalsIgnoreCase("[]")
				|| dataJSON.toString().equalsIgnoreCase("{}")) {
			return null;
		}
		// Anything other than a JSONObject, or one without a urls array, gives null.
		if (dataJSON instanceof JSONObject) {
			JSONObject jsonData = (JSONObject)dataJSON;
			JSONArray jsonArray = jsonData.optJSONArray("urls");
			// An empty urls array gives an empty list, not null; for
			// {"urls":[{"o":"a"},{"o":"b"}]} the result is ["a","b"], in response order.
			if (jsonArray != null) {
				ArrayList<String> urlList = new ArrayList<String>();
				int length = jsonArray.length();
				for (int i = 0; i < length; i++) {
					JSONObject obj = (JSONObject) jsonArray.opt(i);
					if (obj != null) {
						urlList.add(obj.optString("o"));
					}
				}
				return urlList;
			}
		}
		return null;
	}

	@Override
	public String makeUrl() {
		return AppConstants.Service_profile_PhotoAlbum;
	}

	@Override
	public String makeOriginUrl() {
		return AppConstants.Service_profile_PhotoAlbum;
	}

	@Override
	public String makeFileKey() {
		return "avatar[]";
	}

}
