/*
 * Fetches the current user's personal groups with a GET to /group/listPersonal and flattens the
 * reply's three role lists into one list. parseResponse reads owner_list, admin_list and join_list
 * and parses each JSON object entry into a V2CreateGroupInfo. It also stores each role list in
 * CacheManager under a key ending in UserSession.getUserId(), so every parse of a non-empty reply
 * writes the cache as a side effect.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.base.UserSession;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupListPersonalService extends BaseService {
    public GroupListPersonalService( Context context ) {
        super( context );
    }

    /**
     * Only user_id and token are sent, and a new map replaces any earlier parameters.
     */
    public void buildListParams( String userId, String token ) {
        this.requestParams = new HashMap<String, String>();
        this.requestParams.put( "user_id", userId );
        this.requestParams.put( "token", token );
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
        ArrayList<V2CreateGroupInfo> list = null;
        if ( response == null || response.toString().equalsIgnoreCase( "[]" ) || response.toString().equalsIgnoreCase( "{}" ) ) return null;

        // The reply must be a JSONObject at this point, because its type is not checked before the
        // cast.
        JSONObject res = (JSONObject) response;
        // optJSONArray yields null for a missing or non-array key. The checks below then leave
        // that role's list empty instead of failing.
        JSONArray ownerList = res.optJSONArray( "owner_list" );
        JSONArray adminList = res.optJSONArray( "admin_list" );
        JSONArray joinList = res.optJSONArray( "join_list" );

        ArrayList<V2CreateGroupInfo> owners = new ArrayList<V2CreateGroupInfo>();
        ArrayList<V2CreateGroupInfo> admins = new ArrayList<V2CreateGroupInfo>();
        ArrayList<V2CreateGroupInfo> joins = new ArrayList<V2CreateGroupInfo>();

        if ( null != ownerList && ownerList.length() > 0 ) {

            for ( int i = 0; i < ownerList.length(); i++ ) {
                // optJSONObject yields null for an entry that is not an object, so such entries
                // are skipped.
                JSONObject obj = ownerList.optJSONObject( i );
                if ( null != obj && !response.toString().equalsIgnoreCase( "[]" ) && !response.toString().equalsIgnoreCase( "{}" ) ) {
                    owners.add( JSON.parseObject( obj.toString(), V2CreateGroupInfo.class ) );
                }
            }
        }

        if ( null != adminList && adminList.length() > 0 ) {
            for ( int i = 0; i < adminList.length(); i++ ) {
                JSONObject obj = adminList.optJSONObject( i );
                if ( null != obj && !response.toString().equalsIgnoreCase( "[]" ) && !response.toString().equalsIgnoreCase( "{}" ) ) {
                    admins.add( JSON.parseObject( obj.toString(), V2CreateGroupInfo.class ) );
                }
            }
        }

        if ( null != joinList && joinList.length() > 0 ) {
            for ( int i = 0; i < joinList.length(); i++ ) {
                JSONObject obj = joinList.optJSONObject( i );
                if ( null != obj && !response.toString().equalsIgnoreCase( "[]" ) && !response.toString().equalsIgnoreCase( "{}" ) ) {
                    joins.add( JSON.parseObject( obj.toString(), V2CreateGroupInfo.class ) );
                }
            }
        }

        // The order is owners, then admins, then joins. For example, 2 owners, 1 admin and 0 joins
        // give a 3-item list with the admin at index 2.
        list = new ArrayList<V2CreateGroupInfo>();
        list.addAll( owners );
        list.addAll( admins );
        list.addAll( joins );

        // The three lists are cached separately under per-user keys, even when a list is empty.
        // Each CacheData gets the same -1L value.
        CacheManager.getInstance().addCache( new CacheData( "group_personal_owner_list_key" + UserSession.getUserId(), owners, -1L ) );
        CacheManager.getInstance().addCache( new CacheData( "group_personal_admin_list_key" + UserSession.getUserId(), admins, -1L ) );
        CacheManager.getInstance().addCache( new CacheData( "group_personal_join_list_key" + UserSession.getUserId(), joins, -1L ) );

        return list;
    }

    @Override
    public String getPathWithQuery() {
        // The text from buildQueryString is appended after "?".
        return "/group/listPersonal?" + this.buildQueryString();
    }

    @Override
    public String getPath() {
        return "/group/listPersonal";
    }
}
