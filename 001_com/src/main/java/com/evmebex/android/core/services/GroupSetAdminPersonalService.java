/*
 * Sends a POST_STRING to /group/setAdminPersonal naming one member of a group by admin_id. The
 * reply is not parsed.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import java.util.HashMap;

public class GroupSetAdminPersonalService extends BaseService {
    public GroupSetAdminPersonalService( Context context ) {
        super( context );
    }

    /**
     * All four keys are always put, and each call replaces the previous map.
     */
    public void buildSetAdminParams( String userId, String token, String groupId, String adminId ) {
        this.requestParams = new HashMap<String, String>();
        this.requestParams.put( "user_id", userId );
        this.requestParams.put( "token", token );
        this.requestParams.put( "group_id", groupId );
        this.requestParams.put( "admin_id", adminId );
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
        // Every reply is discarded here and null is returned, so callers get no data from
        // parseResponse.
        return null;
    }

    @Override
    public String getPathWithQuery() {
        return "/group/setAdminPersonal";
    }

    @Override
    public String getPath() {
        return "/group/setAdminPersonal";
    }
}
