/*
 * Posts a friend agreement to "/friends/agree" and reads the reply as a User object.
 * setAddFriendParams fills requestParams before the request is sent, and usesPlutoHost returns
 * true. parseResponse uses a Gson instance with UserListTypeAdapter registered for User.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.entitys.User;
import com.evmebex.android.greendao.gsonadpter.UserListTypeAdapter;

import java.lang.reflect.Type;
import java.util.HashMap;

public class FriendAddService extends BaseService {

	public FriendAddService(Context context) {
		super(context);
	}
	
	public FriendAddService(Context context, IVolleyRequestResult callback) {
		super(context, callback);
	}
	
	public void setAddFriendParams(String user_id, String friend_id, String token){
		requestParams = new HashMap<String, String>();
		requestParams.put("user_id", user_id);
		requestParams.put("friend_id", friend_id);
		requestParams.put("token", token);
		
	}
	
	@Override
	public METHOD getMethod() {
		return METHOD.POST_STRING;
	}

	@Override
	public boolean usesPlutoHost() {
		return true;
	}

	@Override
	public Object parseResponse(Object result) {
		User entity = null;
		try {
			// A null result returns the still-null entity without creating a Gson instance.
			if (result == null) {
				return entity;
			}
			GsonBuilder gsonb = new GsonBuilder();
			UserListTypeAdapter adapter = new UserListTypeAdapter();
			// Registering the adapter means Gson builds User through UserListTypeAdapter instead
			// of its default reflection.
			gsonb.registerTypeAdapter(User.class, adapter);
			
			Type type = new TypeToken<User>(){}.getType();
			entity = gsonb.create().fromJson(result.toString(), type);
			return entity;
		} catch (Exception ex) {
			// The error is only logged. The finally block then returns entity, so a parse failure
			// ends with null returned instead of an exception reaching the caller.
			logger.error(ex.getMessage());
		} finally {
			return entity;
		}
	}
	
	@Override
	public String getPath() {
		return "/friends/agree";
	}

	@Override
	public String getCustomUrl() {
		return null;
	}

	@Override
	public String getPathWithQuery() {
		return "/friends/agree";
	}
}
