/*
 * Sends a POST_STRING to /group/selfJoinPersonal carrying only the caller's own user_id, token and
 * group_id, with no member list. A JSON object reply is mapped to V2CreateGroupInfo.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;

import java.util.HashMap;

import org.json.JSONObject;

public class GroupSelfJoinPersonalService extends BaseService {
    public GroupSelfJoinPersonalService( Context context ) {
        super( context );
    }

    /**
     * A fresh map replaces the earlier parameters on each call.
     */
    public void buildSelfJoinParams( String userId, String token, String groupId ) {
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
        // A null reply, an empty "[]" or "{}" reply, or any non-JSONObject reply gives null.
        if ( response == null || response.toString().equalsIgnoreCase( "[]" ) || response.toString().equalsIgnoreCase( "{}" ) ) return null;
        if ( response instanceof JSONObject ) {
            return JSON.parseObject( ((JSONObject) response).toString(), V2CreateGroupInfo.class );
        }
        return null;
    }

    @Override
    public String getPathWithQuery() {
        // This POST path is returned bare, without the parameters appended.
        return "/group/selfJoinPersonal";
    }

    @Override
    public String getPath() {
        return "/group/selfJoinPersonal";
    }
}
