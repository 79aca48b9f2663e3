/*
 * Loads news for a tag with a GET request and parses a non-empty reply into a V2TagNewsEntity.
 * setParams always sends user_id and token. It adds tag_id, page and timestamp only when
 * StringUtils.isEmptyOrNull rejects them, so those three can be left out of the query string.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.entitys.V2TagNewsEntity;
import com.evmebex.android.core.utils.StringUtils;

import java.util.HashMap;

public class NewTagNewsService  extends BaseService {
    public NewTagNewsService(Context context) {
        super(context);
    }

    public NewTagNewsService(Context context, IVolleyRequestResult handler) {
        super(context, handler);
    }

    @Override
    public METHOD getRequestMethod() {
        return METHOD.GET_STRING;
    }

    @Override
    public Object makeObject(Object dataJson) {
        if (dataJson != null && !dataJson.toString().equalsIgnoreCase("[]") && !dataJson.toString().equalsIgnoreCase("{}")) {
            // Only non-empty payloads reach fastjson. A null, "[]" or "{}" reply returns null.
            return JSON.parseObject(dataJson.toString(), V2TagNewsEntity.class);
        }
        return null;
    }

    @Override
    public String makeUrl() {
        return AppConstants.Service_TagNew_News+ "?" + makeParams();
    }

    @Override
    public String makeOriginUrl() {
        return AppConstants.Service_TagNew_News;
    }

    /**
     * Example: setParams("7", "t", null, "2", null) leaves a map with user_id, token and page=2.
     * tag_id and timestamp are not added, so no key for them reaches makeParams().
     */
    public void setParams(String user_id, String token, String tagId,String page,String timestamp) {

        mParams = new HashMap<>();
        mParams.put("user_id", user_id);
        mParams.put("token", token);
        if(!StringUtils.isEmptyOrNull(tagId)){
            mParams.put("tag_id",tagId);
        }
        if(!StringUtils.isEmptyOrNull(page)){
            mParams.put("page",page);
        }
        if(!StringUtils.isEmptyOrNull(timestamp)){
            mParams.put("timestamp",timestamp);
        }
    }

    @Override
    public String makeFileKey() {
        return null;
    }
}
