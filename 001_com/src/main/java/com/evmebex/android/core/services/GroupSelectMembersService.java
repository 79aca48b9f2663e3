/*
 * Searches a personal group's members with a GET to /group/searchMemberPersonal, sending the
 * search key and the page as query parameters. It returns a list of V2GroupMemberInfo.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.parse.entity.base.V2GroupMemberInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索个人聊天组成员
 *
 */
public class GroupSelectMembersService extends BaseService {


    public GroupSelectMembersService( Context context) {
        super(context);
    }


    /**
     * page is taken as a String and stored unchanged. searchKey is stored even when it is null or
     * empty.
     */
    public void buildSelectMembersParams( String userId, String token, String groupId, String searchKey, String page ) {
        requestParams = new HashMap<String, String>();
        requestParams.put( "user_id", userId );
        requestParams.put( "token", token );
        requestParams.put( "group_id", groupId );
        requestParams.put( "search_key", searchKey );
        requestParams.put( "page", page );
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
        List<V2GroupMemberInfo> members = null;
        // Only a null reply gives null. From here on the result is at least an empty list, so a
        // "{}" reply gives an empty list instead of null.
        if ( response == null ) return null;
        members = new ArrayList<V2GroupMemberInfo>();

        try {

            if ( response instanceof JSONObject ) {
                // The object is re-parsed from its text. A JSONException there is swallowed, and
                // the empty list is returned.
                JSONObject res = new JSONObject( response.toString() );
                JSONArray array = res.optJSONArray( "members" );
                // When there is no members array, or the reply is not a JSONObject, the empty list
                // made above is returned.
                if ( array != null ) {
                    members = JSON.parseArray( array.toString(), V2GroupMemberInfo.class );
                }
            }

        } catch ( JSONException e ) { }

        return members;
    }

    @Override
    public String getPathWithQuery() {
        return "/group/searchMemberPersonal?" + this.buildQueryString();
    }

    @Override
    public String getPath() {
        return "/group/searchMemberPersonal";
    }
}
