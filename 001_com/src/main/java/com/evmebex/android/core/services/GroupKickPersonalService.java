/*
 * Sends a POST_STRING to /group/kickPersonal naming one member, kick_id, to remove from a group. A
 * JSON object reply is parsed into a V2CreateGroupInfo.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;

import java.util.HashMap;

import org.json.JSONObject;

public class GroupKickPersonalService extends BaseService {
    public GroupKickPersonalService( Context context ) {
        super( context );
    }

    /**
     * All four keys are always put, with no optional ones. A null argument is stored as a null
     * value, since HashMap allows it.
     */
    public void buildKickParams( String userId, String token, String groupId, String kickId ) {
        this.requestParams = new HashMap<String, String>();
        this.requestParams.put( "user_id", userId );
        this.requestParams.put( "token", token );
        this.requestParams.put( "group_id", groupId );
        this.requestParams.put( "kick_id", kickId );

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
        // A reply that is empty ("[]" or "{}"), null or of a type other than JSONObject gives
        // null.
        if ( response == null || response.toString().equalsIgnoreCase( "[]" ) || response.toString().equalsIgnoreCase( "{}" ) ) return null;
        if ( response instanceof JSONObject ) {
            return JSON.parseObject( ((JSONObject) response).toString(), V2CreateGroupInfo.class );
        }
        return null;
    }

    @Override
    public String getPathWithQuery() {
        // No query string is built for this POST path.
        return "/group/kickPersonal";
    }

    @Override
    public String getPath() {
        return "/group/kickPersonal";
    }
}
