/*
 * Builds a GET request for pulled topic tags that carries only the user id and token, and parses
 * the response into a list of V2TagWithState. setParams fills mParams, which makeUrl then turns
 * into the query string, so it has to be called first.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;

import java.util.HashMap;
import java.util.List;

public class TagPullTopic extends BaseService {

    public TagPullTopic(Context context, IVolleyRequestResult listener) {
        super(context, listener);
    }

    public TagPullTopic(Context context) {
        super(context);
    }

    @Override
    public String makeUrl() {
        return AppConstants.Service_Tag_Pull_Topic + "?" + makeParams();
    }

    @Override
    public String makeOriginUrl() {
        return AppConstants.Service_Tag_Pull_Topic;
    }

    @Override
    public Object makeObject(Object o) {

        // A null response or any two-character body is returned as null, so callers must handle
        // null as well as a list.
        if (o == null || o.toString().length() == 2) {
            return null;
        }
        List<V2TagWithState> entity = JSON.parseArray(o.toString(), V2TagWithState.class);
        return entity;

    }


    public void setParams(String user_id, String token) {

        // A fresh map is created on every call, which drops any earlier parameters.
        this.mParams = new HashMap<>();
        this.mParams.put("user_id", user_id);
        this.mParams.put("token", token);
    }

    @Override
    public String makeFileKey() {
        return null;
    }

    @Override
    public METHOD getRequestMethod() {
        return BaseService.METHOD.GET_STRING;
    }

}
