/*
 * Queries a personal group's admins with a GET to /group/queryAdminsPersonal and parses the reply
 * with fastjson into a V2GroupAdminsEntity.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.services.entitys.V2GroupAdminsEntity;

import java.util.HashMap;

public class GroupQueryAdminsPersonalService extends BaseService {
    public GroupQueryAdminsPersonalService(Context context) {
        super(context);
    }

    /**
     * getPathWithQuery joins these three parameters into the path.
     */
    public void buildQueryAdminsParams(String userId, String token, String groupId) {
        this.requestParams = new HashMap<String, String>();
        this.requestParams.put("user_id", userId);
        this.requestParams.put("token", token);
        this.requestParams.put("group_id", groupId);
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
    public Object parseResponse(Object response) {
        // A null reply or a reply whose text is "[]" or "{}" stops here with null.
        if (response == null || response.toString().equalsIgnoreCase("[]") || response.toString().equalsIgnoreCase("{}"))
            return null;

        // Unlike the other group services here, this parses the reply's text whatever its type,
        // not only when it is a JSONObject.
        return JSON.parseObject(response.toString(), V2GroupAdminsEntity.class);
    }

    @Override
    public String getPathWithQuery() {
        return "/group/queryAdminsPersonal?" + this.buildQueryString();
    }

    @Override
    public String getPath() {
        return "/group/queryAdminsPersonal";
    }
}
