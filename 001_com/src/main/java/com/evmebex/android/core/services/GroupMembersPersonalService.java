/*
 * Requests one page of a personal group's members with a GET to /group/membersPersonal. The result
 * is a V2GroupMemberListEntity split into owner, admins and members. buildMembersParams sets the
 * map that buildQueryString appends to the path, and parseResponse maps the reply's owner object
 * and its admins and members arrays with fastjson.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.parse.entity.base.V2GroupMemberInfo;
import com.evmebex.android.core.parse.entity.base.V2GroupMemberListEntity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupMembersPersonalService extends BaseService {
    public GroupMembersPersonalService( Context context ) {
        super( context );
    }

    public void buildMembersParams( String userId, String token, String groupId, int page ) {
        this.requestParams = new HashMap<String, String>();
        this.requestParams.put( "user_id", userId );
        this.requestParams.put( "token", token );
        this.requestParams.put( "group_id", groupId );
        // page is sent as its decimal text, e.g. 2 becomes "2".
        this.requestParams.put( "page", "" + page );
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
        V2GroupMemberListEntity entity = null;
        V2GroupMemberInfo owner = null;
        // Both lists start empty, so a reply without admins or members still puts non-null lists
        // into the entity.
        ArrayList<V2GroupMemberInfo> admins = new ArrayList<V2GroupMemberInfo>();
        ArrayList<V2GroupMemberInfo> members = new ArrayList<V2GroupMemberInfo>();
        if ( response == null || response.toString().equalsIgnoreCase( "[]" ) || response.toString().equalsIgnoreCase( "{}" ) ) return null;
        // The reply must be a JSONObject here, because the cast is not guarded.
        JSONObject res = (JSONObject) response;
        JSONObject ownerObj = res.optJSONObject( "owner" );
        JSONArray adminArray = res.optJSONArray( "admins" );
        JSONArray membersArray = res.optJSONArray( "members" );

        // owner stays null when the reply has no owner object, and the entity is still returned.
        if ( ownerObj != null ) {
            owner = JSON.parseObject( ownerObj.toString(), V2GroupMemberInfo.class );
        }

        // When the admins key is absent, the empty list made above is kept; the same holds for
        // members below.
        if ( adminArray != null ) {
            admins = (ArrayList<V2GroupMemberInfo>) JSON.parseArray( adminArray.toString(), V2GroupMemberInfo.class );
        }

        if ( membersArray != null ) {
            members = (ArrayList<V2GroupMemberInfo>) JSON.parseArray( membersArray.toString(), V2GroupMemberInfo.class );
        }
        // An entity is built for every reply that passed the empty checks, even when all three
        // keys were missing.
        entity = new V2GroupMemberListEntity();
        entity.setAdmins( admins );
        entity.setMembers( members );
        entity.setOwner( owner );

        return entity;
    }

    @Override
    public String getPathWithQuery() {
        return "/group/membersPersonal?" + this.buildQueryString();
    }

    @Override
    public String getPath() {
        return "/group/membersPersonal";
    }
}
