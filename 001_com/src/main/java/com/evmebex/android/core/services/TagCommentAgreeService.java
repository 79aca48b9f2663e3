/*
 * Posts an agree on a tag comment to /tag/commentAgree, sending the comment id with the user id
 * and token. No result comes back, because parseResponse always returns null.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import java.util.HashMap;

public class TagCommentAgreeService extends BaseService{

	public TagCommentAgreeService(Context context) {
		super(context);
	}

	
	public void setAgreeParams(String user_id,String token,String comment_id){
		requestParams = new HashMap<String, String>();
		requestParams.put("user_id", user_id);
		requestParams.put("token", token);
		requestParams.put("comment_id", comment_id);
	}
	@Override
	public String getCustomUrl() {
		return null;
	}

	@Override
	public METHOD getMethod() {
		return METHOD.POST_STRING;
	}

	@Override
	public Object parseResponse(Object response) {
		Object result = null;
		return result;
	}

	@Override
	public String getPathWithQuery() {
		// No query string is appended, so this is the same string getPath returns.
		return "/tag/commentAgree";
	}

	@Override
	public String getPath() {
		return "/tag/commentAgree";
	}
}
