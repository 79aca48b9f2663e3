/*
 * Builds and parses a POST_STRING request to /group/invitePersonal. buildInviteParams fills the
 * inherited requestParams map, and parseResponse turns a JSON object reply into a
 * V2CreateGroupInfo. Each build call replaces the map, so no parameters carry over from an earlier
 * request.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupInvitePersonalService extends BaseService {
    public GroupInvitePersonalService( Context context ) {
        super( context );
    }

    public void buildInviteParams( String userId, String token, String groupId, JSONArray members ) {
        this.requestParams = new HashMap<String, String>();
        this.requestParams.put( "user_id", userId );
        this.requestParams.put( "token", token );
        this.requestParams.put( "group_id", groupId );
        // members is optional. When it is null the key is left out; otherwise the whole array goes
        // in as its JSON text, e.g. ["a","b"].
        if ( null != members ) {
            this.requestParams.put( "members", members.toString() );
        }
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
    public Object parseResponse( Object response ) {
        // A reply whose text is "[]" or "{}" (compared case-insensitively) gives null, as does any
        // reply that is not an org.json JSONObject.
        if ( response == null || response.toString().equalsIgnoreCase( "[]" ) || response.toString().equalsIgnoreCase( "{}" ) ) return null;
        if ( response instanceof JSONObject ) {
            return JSON.parseObject( ((JSONObject) response).toString(), V2CreateGroupInfo.class );
        }
        return null;
    }

    @Override
    public String getPathWithQuery() {
        // No query string is added here, unlike the GET services that call buildQueryString.
        return "/group/invitePersonal";
    }

    @Override
    public String getPath() {
        return "/group/invitePersonal";
    }
}
