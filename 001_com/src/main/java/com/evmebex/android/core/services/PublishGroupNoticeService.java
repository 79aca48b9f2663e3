/*
 * Publishes a group announcement by POST and, on a JSON object reply, caches the parsed
 * V2GroupNoticeInfo under a key built from the group id and the session user id. buildNoticeParams
 * must run first because it sets groupId, which parseResponse reads. The method itself always
 * returns null.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.base.UserSession;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.parse.entity.base.V2GroupNoticeInfo;
import com.evmebex.android.core.utils.StringUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 社群发布公告
 *
 */
public class PublishGroupNoticeService extends BaseService {

	/**
	 * Starts empty, so no cache write happens unless a non-empty group id was supplied.
	 */
	private String groupId = "";

	public PublishGroupNoticeService(Context context) {
		super(context);
	}

	@Override
	public METHOD getMethod() {
		return METHOD.POST_STRING;
	}

	@Override
	public String getPathWithQuery() {
		return "/group/publishAnnouncement";
	}

	@Override
	public String getPath() {
		return "/group/publishAnnouncement";
	}

	@Override
	public Object parseResponse(Object res) {
		// Only a JSONObject reply other than "[]" or "{}" is parsed; any other reply skips
		// caching.
		if (res != null && !(res.toString().equalsIgnoreCase("[]")) && !(res.toString().equalsIgnoreCase("{}")) && res instanceof JSONObject) {
			V2GroupNoticeInfo v2GroupNoticeInfo = JSON.parseObject(res.toString(), V2GroupNoticeInfo.class);
			if(v2GroupNoticeInfo != null){
				// For example, groupId "42" and user id "7" give the cache key
				// "group_personal_notice_key427".
				if(!StringUtils.isEmpty(groupId)){
					//写入缓存
					CacheManager.getInstance().addCache(new CacheData("group_personal_notice_key" + groupId+ UserSession.getUserId(), v2GroupNoticeInfo));
				}
			}
		}
		// Callers get null even when the cache was updated.
		return null;
	}

	@Override
	public String getCustomUrl() {
		return null;
	}
	
	public void buildNoticeParams(String user_id, String token, String group_id, String content){
		requestParams = new HashMap<String, String>();
		requestParams.put("user_id", user_id);
		requestParams.put("token", token);
		if(!StringUtils.isEmpty(group_id)){
			requestParams.put("group_id", group_id);
			// groupId is overwritten only for a non-empty argument, so a reused instance keeps the
			// previous group id when it is later built with an empty one.
			groupId = group_id;
		}
		if(!StringUtils.isEmpty(content)){
			requestParams.put("content", content);
		}
	}

}
