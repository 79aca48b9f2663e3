/*
 * Fetches the user's friend list with a GET to /friends and deserializes the reply with Gson into
 * a List of User. Unlike the group services here, it reports usesPlutoHost as true. It can also be
 * built with an IVolleyRequestResult listener, which is passed on to BaseService.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.entitys.User;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.greendao.gsonadpter.UserListTypeAdapter;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * 好友列表
 *
 */
public class ListFriends extends BaseService {


    public ListFriends( Context context) {
        super(context);
    }

    /**
     * The listener goes straight to the BaseService constructor; the one-argument constructor
     * passes none.
     */
    public ListFriends( Context context, IVolleyRequestResult listener ) {
        super(context, listener);
    }

    public void buildFriendsParams( String userId, String token, String hash ) {
        requestParams = new HashMap<String, String>();
        requestParams.put( "user_id", userId );
        requestParams.put( "token", token );
        // hash is sent only when StringUtils.isEmpty reports it non-empty.
        if(!StringUtils.isEmpty(hash)) {
            requestParams.put( "hash", hash );
        }
    }



    @Override
    public String getCustomUrl() {
        return null;
    }

    @Override
    public METHOD getMethod() {
        return METHOD.GET_STRING;
    }


    @Override
    public Object parseResponse( Object response ) {
        List<User> list = null;
		// A null reply returns at once, before any Gson setup.
		if ( response == null ) return null;
		// A Gson instance with UserListTypeAdapter is built on each call, so every User in the list
		// goes through that adapter.
		GsonBuilder builder = new GsonBuilder();
		builder.registerTypeAdapter( User.class, new UserListTypeAdapter() );
		Gson gson = builder.create();
		try {
			// The TypeToken captures List<User>, so Gson builds a typed list. For this to work,
			// the reply text must be a JSON array.
			Type type = new TypeToken<List<User>>() {
			}.getType();

			list = gson.fromJson( response.toString(), type );

		} catch ( Exception e ) {
			// Any parse failure is printed and swallowed, which leaves list null for the return.
			e.printStackTrace();
		}
		return list;
    }

    @Override
    public String getPathWithQuery() {
        return "/friends?" + this.buildQueryString();
    }

	@Override
	public String getPath() {
		return "/friends";
	}

	@Override
	public boolean usesPlutoHost() {
		return true;
	}
}
