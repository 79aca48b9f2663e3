/*
 * Posts a comment on a tag news item to /tag/newsCommentPost and turns the reply into a
 * FeedCommentEntity. setPostParams always sends the user id and token, and adds the news id, tag
 * id, content, at_comment_id and pic_url only when they are non-empty. parseResponse fills the
 * entity piece by piece: fastjson converts the reply's "userinfo" and "commentinfo" objects, and
 * the "comments_total" string is copied as is.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.entitys.FeedCommentEntity;
import com.evmebex.android.core.entitys.FeedCommentInfo;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.greendao.model.V2UserInfoModel;

import java.util.HashMap;

import org.json.JSONObject;

public class TagNewsCommentService extends BaseService {

	public TagNewsCommentService(Context context) {
		super(context);
	}

	@Override
	public METHOD getMethod() {
		return METHOD.POST_STRING;
	}

	@Override
	public Object parseResponse(Object response) {
		Object result = null;
		if(response !=null){
			String str = response.toString();
			// A reply under three characters, such as "{}", gives null.
			if(str.length()<3){
				result = null;
			}else{
				FeedCommentEntity entity = new FeedCommentEntity();
				// Only a JSONObject reply produces an entity. Any other reply type returns null.
				if (response instanceof JSONObject) {
					JSONObject userinfo = ((JSONObject) response)
							.optJSONObject("userinfo");
					// Missing parts are skipped, so the entity can come back with a null user,
					// comment or total.
					if (userinfo != null) {
						entity.setUserinfo(JSON.parseObject(
								userinfo.toString(), V2UserInfoModel.class));
					}
					JSONObject commentinfo = ((JSONObject) response)
							.optJSONObject("commentinfo");
					if (commentinfo != null) {
						entity.setCommentinfo(JSON.parseObject(
								commentinfo.toString(),
								FeedCommentInfo.class));
					}
					// optString yields "" for a missing key. StringUtils.isEmpty filters that out,
					// so the total stays unset.
					String comments_total = ((JSONObject) response).optString("comments_total");
					if(!StringUtils.isEmpty(comments_total)){
						entity.setComments_total(comments_total);
					}
					result = entity;
				}
				
			}
		}
		return result;
	}

	@Override
	public String getPathWithQuery() {
		return "/tag/newsCommentPost";
	}

	@Override
	public String getPath() {
		return "/tag/newsCommentPost";
	}

	@Override
	public String getCustomUrl() {
		return null;
	}
	
	
	public void setPostParams(String user_id, String token, String new_id,String tag_id,String content,String at_comment_id,String pic_url){
		requestParams = new HashMap<String, String>();
		requestParams.put("user_id", user_id);
		requestParams.put("token", token);
		if(!StringUtils.isEmpty(new_id)){
			requestParams.put("new_id", new_id);
		}
		if(!StringUtils.isEmpty(tag_id)){
			requestParams.put("tag_id", tag_id);
		}
		if(!StringUtils.isEmpty(content)){
			requestParams.put("content", content);
		}
		if(!StringUtils.isEmpty(at_comment_id)){
			requestParams.put("at_comment_id", at_comment_id);
		}
		if(!StringUtils.isEmpty(pic_url)){
			requestParams.put("pic_url", pic_url);
		}
	}
	
}
