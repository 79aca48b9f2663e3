/*
 * Creates a feed post by POST from the text fields set in setParams, with optional files set
 * through setFileParams under the name avatar[].
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class FeedCreateService extends BaseService {
	public FeedCreateService(Context context, IVolleyRequestResult callback) {
		super(context, callback);
	}

	public FeedCreateService(Context context) {
		super(context);
	}

	@Override
	public METHOD getRequestMethod() {
		return METHOD.POST_STRING;
	}

	@Override
	public String makeUrl() {
		return AppConstants.Service_Feed_Create;
	}

	@Override
	public String makeOriginUrl() {
		return AppConstants.Service_Feed_Create;
	}

	public void setFileParams(ArrayList<String> params){
		// The list goes to mFileUrlParams, which the multipart builder uses whenever mFileParams
		// is null.
		mFileUrlParams = params;
	}

	public void setParams(String user_id, String token, String content, String topic_id, String game_id, int type, String type_content,
						  String latitude, String longtitude, String position, String tag_id, String avatars,String come_device){
		mParams = new HashMap<String, String>();
		mParams.put("user_id", user_id);
		mParams.put("token", token);


		if (!StringUtils.isEmptyOrNull(content)) {
			mParams.put("content", content);
		}
		if (!StringUtils.isEmptyOrNull(topic_id)) {
			mParams.put("topic_id", topic_id);
		}
		// type is always sent as text, so 0 becomes "0".
		mParams.put("type", ""+type);
		if (!StringUtils.isEmptyOrNull(type_content)) {
			mParams.put("type_content", type_content);
		}
		if (!StringUtils.isEmptyOrNull(latitude)) {
			mParams.put("latitude", latitude);
		}
		if (!StringUtils.isEmptyOrNull(longtitude)) {
			mParams.put("longtitude", longtitude);
		}
		if (!StringUtils.isEmptyOrNull(position)) {
			mParams.put("position", position);
		}
		if (!StringUtils.isEmptyOrNull(tag_id)) {
			mParams.put("tag_id", tag_id);
		}
		// game_id is tested only for null, so an empty string is still sent.
		if (game_id != null) {
			mParams.put("game_id", game_id);
		}
		if (!StringUtils.isEmptyOrNull(avatars)) {
			// The avatars argument is stored under the key avatar, while file parts use avatar[].
			mParams.put("avatar", avatars);
		}
		if(!StringUtils.isEmptyOrNull(come_device)){
			mParams.put("come_device", come_device);
		}
	}

	@Override
	public String makeFileKey() {
		return "avatar[]";
	}

	@Override
	public Object makeObject(Object data) {
		Object result = null;
		// The if has an empty body, so this method returns null for every input.
		if (data != null && !data.toString().equalsIgnoreCase("[]") && data.toString().equalsIgnoreCase("{}")) {
		}
		return result;
	}
}
