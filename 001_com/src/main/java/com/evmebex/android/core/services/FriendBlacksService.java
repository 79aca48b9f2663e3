/*
 * Reads the user's block list with a GET request to "/blacklist", with usesPlutoHost set to true.
 * setBlacklistParams fills requestParams, which getPathWithQuery turns into the query.
 * parseResponse turns the reply into a List of UserBlankModel with a Gson instance that uses
 * UserBlankListTypeAdapter.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.greendao.gsonadpter.UserBlankListTypeAdapter;
import com.evmebex.android.greendao.model.UserBlankModel;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class FriendBlacksService extends BaseService {

	public FriendBlacksService(Context context) {
		super(context);
	}
	
	public FriendBlacksService(Context context, IVolleyRequestResult callback) {
		super(context, callback);
	}
	
	public void setBlacklistParams(String user_id, String token){
		requestParams = new HashMap<String, String>();
		requestParams.put("user_id", user_id);
		requestParams.put("token", token);
	}
	
	@Override
	public METHOD getMethod() {
		return METHOD.GET_STRING;
	}

	@Override
	public Object parseResponse(Object result) {
		List<UserBlankModel> entity = null;
		// Replies whose text is exactly "[]" or "{}" (in any case) skip parsing, so an empty list
		// on the server arrives here as null, not as an empty List.
		if (result != null && !result.toString().equalsIgnoreCase("[]") && !result.toString().equalsIgnoreCase("{}")) {
			try {
				GsonBuilder gsonb = new GsonBuilder();
				UserBlankListTypeAdapter adapter = new UserBlankListTypeAdapter();
				gsonb.registerTypeAdapter(UserBlankModel.class, adapter);
				
				// The TypeToken carries the generic List<UserBlankModel> type, so Gson builds each
				// element through the registered adapter.
				Type type = new TypeToken<List<UserBlankModel>>(){}.getType();
				entity = gsonb.create().fromJson(result.toString(), type);
				
			} catch (Exception e) {
				// A parse failure only prints the stack trace and leaves entity null.
				e.printStackTrace();
			}
		}
		return entity;
	}
	
	@Override
	public String getPath() {
		return "/blacklist";
	}

	@Override
	public String getCustomUrl() {
		return null;
	}

	@Override
	public boolean usesPlutoHost() {
		return true;
	}

	@Override
	public String getPathWithQuery() {
		return getPath() + "?" + buildQueryString();
	}

}
