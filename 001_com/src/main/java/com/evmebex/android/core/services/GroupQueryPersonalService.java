/*
 * Fetches one personal group's details with a GET whose query string carries user_id, token and
 * group_id. A JSON object reply is mapped to V2CreateGroupInfo.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 查询个人群详情
 */
public class GroupQueryPersonalService extends BaseService {
    public GroupQueryPersonalService( Context context ) {
        super( context);
    }

    public void buildQueryParams( String userId, String token, String groupId ) {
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
        return METHOD.GET_STRING;
    }

    @Override
    public Object parseResponse( Object response ) {
        // A null reply, or one whose text is "[]" or "{}" (compared case-insensitively), gives
        // null; so does any reply other than a JSONObject.
        if ( response == null || response.toString().equalsIgnoreCase( "[]" ) || response.toString().equalsIgnoreCase( "{}" ) ) return null;
        if ( response instanceof JSONObject ) {
            return JSON.parseObject( ((JSONObject) response).toString(), V2CreateGroupInfo.class );
        }
        return null;
    }

    @Override
    public String getPathWithQuery() {
        // Because getMethod reports GET_STRING, the parameters are appended to the path here
        // through buildQueryString.
        return "/group/queryPersonal?" + this.buildQueryString();
    }

    @Override
    public String getPath() {
        return "/group/queryPersonal";
    }
}
