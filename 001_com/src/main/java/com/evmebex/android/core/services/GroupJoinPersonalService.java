/*
 * Builds and parses a POST_STRING request to /group/joinPersonal. buildJoinParams fills
 * requestParams with user, token, group and optional members, and parseResponse maps a JSON object
 * reply to V2CreateGroupInfo. Each build call starts from a new map.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupJoinPersonalService extends BaseService {
    public GroupJoinPersonalService( Context context ) {
        super( context );
    }

    public void buildJoinParams( String userId, String token, String groupId, JSONArray members ) {
        this.requestParams = new HashMap<String, String>();
        this.requestParams.put( "user_id", userId );
        this.requestParams.put( "token", token );
        this.requestParams.put( "group_id", groupId );
        // A null members array leaves the key out; otherwise the array is stored as its JSON text.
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
        // A null reply, an empty "[]" or "{}" reply, or any reply other than a JSONObject gives
        // null.
        if ( response == null || response.toString().equalsIgnoreCase( "[]" ) || response.toString().equalsIgnoreCase( "{}" ) ) return null;
        if ( response instanceof JSONObject ) {
            return JSON.parseObject( ((JSONObject) response).toString(), V2CreateGroupInfo.class );
        }
        return null;
    }

    @Override
    public String getPathWithQuery() {
        // The path is returned bare; the parameters are not appended as a query string.
        return "/group/joinPersonal";
    }

    @Override
    public String getPath() {
        return "/group/joinPersonal";
    }
}
