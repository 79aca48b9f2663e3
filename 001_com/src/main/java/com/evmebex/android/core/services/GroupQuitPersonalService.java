/*
 * Sends a POST_STRING to /group/quitPersonal for the given user and group and maps a JSON object
 * reply to V2CreateGroupInfo.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;

import java.util.HashMap;

import org.json.JSONObject;

public class GroupQuitPersonalService extends BaseService {
    public GroupQuitPersonalService( Context context ) {
        super( context );
    }

    /**
     * Each call replaces requestParams, so parameters from an earlier request do not remain.
     */
    public void buildQuitParams( String userId, String token, String groupId ) {
        this.requestParams = new HashMap<String, String>();
        this.requestParams.put( "user_id", userId );
        this.requestParams.put( "token", token );
        this.requestParams.put( "group_id", groupId );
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
        // A null reply, an empty "[]" or "{}" reply, or a reply that is not a JSONObject gives
        // null.
        if ( response == null || response.toString().equalsIgnoreCase( "[]" ) || response.toString().equalsIgnoreCase( "{}" ) ) return null;
        if ( response instanceof JSONObject ) {
            return JSON.parseObject( ((JSONObject) response).toString(), V2CreateGroupInfo.class );
        }
        return null;
    }

    @Override
    public String getPathWithQuery() {
        // The path is returned without a query string, as with the other POST services here.
        return "/group/quitPersonal";
    }

    @Override
    public String getPath() {
        return "/group/quitPersonal";
    }
}
