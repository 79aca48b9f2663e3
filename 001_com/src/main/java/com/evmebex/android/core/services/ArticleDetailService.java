/*
 * Fetches one article's detail with a GET to /article/detail. It sends the user id, token and
 * article id, and turns the response's data into a V2NewsDetailEntity.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2NewsDetailEntity;

import java.util.HashMap;

public class ArticleDetailService extends BaseService {
    public ArticleDetailService(Context context) {
        super(context);
    }

    public ArticleDetailService(Context context, IVolleyRequestResult result) {
        super(context, result);
    }

    /**
     * Replaces any earlier parameters. addCommonParams later adds shared keys and overwrites
     * user_id with the session's user id.
     */
    public void setParams(String userId, String token, String id) {
        requestParams = new HashMap<>();
        requestParams.put("user_id", userId);
        requestParams.put("token", token);
        requestParams.put("id", id);
    }

    @Override
    public String getCustomUrl() {
        return null;
    }

    @Override
    public METHOD getMethod() {
        return METHOD.GET_STRING;
    }

    /**
     * Runs on the ResultTask background thread with the response's data value. Text shorter than
     * three characters gives null, so "{}" (two characters) yields null rather than an empty
     * entity.
     */
    @Override
    public Object parseResponse(Object response) {
        if ((response != null) && (response.toString().length() >= 3)) {
            String str = response.toString();
            return JSON.parseObject(str, V2NewsDetailEntity.class);
        }

        return null;
    }

    /**
     * The path is what gets signed; this adds the query, which already includes the common
     * parameters.
     */
    @Override
    public String getPathWithQuery() {
        return getPath() + "?" + buildQueryString();
    }

    @Override
    public String getPath() {
        return "/article/detail";
    }
}
