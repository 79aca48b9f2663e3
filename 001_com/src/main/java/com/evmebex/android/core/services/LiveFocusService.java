/*
 * Sends a GET to /tv/focus with user_id, token, room_id and src in the query string and returns
 * the reply as raw text.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import java.util.HashMap;

public class LiveFocusService extends BaseService {
    public LiveFocusService( Context context ) {
        super( context );
    }

    public void buildFocusParams( String userId, String token, String roomId, String src  ) {
        this.requestParams = new HashMap<String, String>();
        this.requestParams.put( "user_id", userId );
        this.requestParams.put( "token", token );
        this.requestParams.put( "room_id", roomId );
        this.requestParams.put( "src", src );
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
		// A reply whose text is shorter than 6 characters gives null, e.g. "{}" or "[]". Any
		// longer text is returned unchanged.
		if ( response == null || response.toString().length() < 6 ) return null;
		return response.toString() ;
    }

    @Override
    public String getPathWithQuery() {
        return "/tv/focus?" + this.buildQueryString();
    }

    @Override
    public String getPath() {
        return "/tv/focus";
    }

}
