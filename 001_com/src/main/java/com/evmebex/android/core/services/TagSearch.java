/*
 * Sends a paged tag search as a GET request and parses the response into a single
 * V2TagSearchResult. setParams puts the search name, credentials, page, limit and option type into
 * mParams. makeUrl then appends these as the query string, so setParams must run before the URL is
 * built.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2TagSearchResult;

import java.util.HashMap;

public class TagSearch extends BaseService {

    public TagSearch(Context context, IVolleyRequestResult listener) {
        super(context, listener);
    }

    public TagSearch(Context context) {
        super(context);
    }

    @Override
    public String makeUrl() {
        return AppConstants.Service_Tag_Search_More + "?" + makeParams();
    }

    @Override
    public String makeOriginUrl() {
        return AppConstants.Service_Tag_Search_More;
    }

    @Override
    public Object makeObject(Object o) {

        // A null response or a two-character body such as "{}" gives null instead of an empty
        // result object.
        if (o == null || o.toString().length() == 2) {
            return null;
        }

        V2TagSearchResult entity = JSON.parseObject(o.toString(), V2TagSearchResult.class);

        return entity;
    }


    public void setParams(String name, String user_id, String token, int page, int limit,
            int options_type) {

        this.mParams = new HashMap<>();
        this.mParams.put("name", name);
        this.mParams.put("user_id", user_id);
        this.mParams.put("token", token);
        // The numbers are sent as decimal strings. options_type goes out under the key "type", not
        // under its own name.
        this.mParams.put("page", page+"");
        this.mParams.put("limit", limit+"");
        this.mParams.put("type", options_type+"");
    }

    @Override
    public String makeFileKey() {
        return null;
    }

    @Override
    public METHOD getRequestMethod() {
        return METHOD.GET_STRING;
    }

}
