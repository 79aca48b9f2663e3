/*
 * Posts the user id and token to the tag list endpoint and maps the reply into V2TagsData with
 * fastjson. Because the request is a POST, makeUrl returns the bare endpoint and the parameters
 * travel in the body.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2TagsData;

import java.util.HashMap;

public class TagList extends BaseService {

    public TagList(Context context) {
        super(context);
    }

    public TagList(Context context, IVolleyRequestResult mRequestB) {
        super(context, mRequestB);
    }

    public void setParams(String id, String token) {
        mParams = new HashMap<String, String>();
        mParams.put("user_id", id);
        mParams.put("token", token);
    }

    @Override
    public String makeFileKey() {
        return null;
    }

    @Override
    public METHOD getRequestMethod() {
        return METHOD.POST_STRING;
    }

    @Override
    public Object makeObject(Object dataJson) {
        V2TagsData listData = null;
        // A length of 2 filters out the empty "{}" and "[]" replies, which give null. Any other
        // text, whether an object or an array, is handed to the parser.
        if (dataJson != null && dataJson.toString().length() != 2) {
            listData = JSON.parseObject(dataJson.toString(), V2TagsData.class);
        }
        return listData;
    }

    @Override
    public String makeUrl() {
        return AppConstants.Service_Tag_List;
    }

    @Override
    public String makeOriginUrl() {
        return AppConstants.Service_Tag_List;
    }

}
