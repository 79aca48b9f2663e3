/*
 * Posts the creation of a personal group to "/group/createPersonal" and reads the reply as a
 * V2CreateGroupInfo with fastjson. setCreatePersonalParams always sends the user and token. Each
 * other field is added only when it passes its own presence check, so a caller can fill just the
 * fields it has.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.utils.StringUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupCreatePersonalService extends BaseService {

	
	public GroupCreatePersonalService(Context context){
		super(context);
	}
	
	@Override
	public METHOD getMethod() {
		return METHOD.POST_STRING;
	}

	@Override
	public Object parseResponse(Object result) {
		V2CreateGroupInfo entity = null;
		if(result != null && !result.toString().equalsIgnoreCase("[]") && !result.toString().equalsIgnoreCase("{}")
				&& result instanceof JSONObject){
			JSONObject json = (JSONObject)result;
			entity = JSON.parseObject(json.toString(), V2CreateGroupInfo.class);
		}
		
		return entity;
	}

	@Override
	public String getPathWithQuery() {
		return getPath();
	}

	@Override
	public String getPath() {
		return "/group/createPersonal";
	}

	@Override
	public String getCustomUrl() {
		return null;
	}
	
	public void setCreatePersonalParams(String user_id, String  token, String  title, String desc, String avatar, JSONArray tags, int category,
			String position,Double latitude,Double longtitude,String tag_id,String game_id,String theme) {
		requestParams = new HashMap<String, String>();
		requestParams.put("user_id", user_id);
		requestParams.put("token", token);
		// The title, desc, avatar, position and tag_id strings are dropped when
		// StringUtils.isEmpty reports them empty.
		if(!StringUtils.isEmpty(title))
		requestParams.put("title", title);
		if(!StringUtils.isEmpty(desc))
		requestParams.put("desc", desc);
		if(!StringUtils.isEmpty(avatar))
		requestParams.put("avatar", avatar);
		if(tags != null)
		requestParams.put("tags", tags.toString());
		// -1 marks "no category". Any other value is sent as text, so 4 becomes "4".
		if(category != -1)
		requestParams.put("category",""+category);
		if(!StringUtils.isEmpty(position))
		requestParams.put("position",position);
		// The boxed Doubles let null mean "not given". When present, String.valueOf turns 31.5
		// into "31.5".
		if(latitude != null)
		requestParams.put("latitude", String.valueOf(latitude));
		if(longtitude != null)
		requestParams.put("longtitude", String.valueOf(longtitude));
		if(!StringUtils.isEmpty(tag_id))
		requestParams.put("tag_id",tag_id);
		// game_id and theme are checked only for null, so an empty string for either is still
		// sent.
		if(game_id != null)
		requestParams.put("game_id",game_id);
		if(theme != null)
		requestParams.put("theme",theme);
	}

}
