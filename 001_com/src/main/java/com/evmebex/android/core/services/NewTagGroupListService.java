/*
 * Fetches a tag's group list with a GET request and parses the reply into a TagGroupListEntity.
 * Call setParams first. It fills mParams, and makeUrl appends the inherited makeParams() output to
 * the endpoint after "?". makeOriginUrl returns the bare endpoint without the query string.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.entitys.TagGroupListEntity;

import java.util.HashMap;

public class NewTagGroupListService extends BaseService {
    public NewTagGroupListService(Context context) {
        super(context);
    }

    public NewTagGroupListService(Context context, IVolleyRequestResult handler) {
        super(context, handler);
    }

    @Override
    public METHOD getRequestMethod() {
        return METHOD.GET_STRING;
    }

    @Override
    public Object makeObject(Object dataJson) {
        // A null payload, or one whose text is "[]" or "{}" (compared ignoring case), gives null
        // instead of an empty entity.
        if (dataJson != null && !dataJson.toString().equalsIgnoreCase("[]") && !dataJson.toString().equalsIgnoreCase("{}")) {
            return JSON.parseObject(dataJson.toString(), TagGroupListEntity.class);
        }
        return null;
    }

    @Override
    public String makeUrl() {
        return AppConstants.Service_TagNew_GroupList + "?" + makeParams();
    }

    @Override
    public String makeOriginUrl() {
        return AppConstants.Service_TagNew_GroupList;
    }

    /**
     * Each call builds a new map, so keys from an earlier call are dropped. All six keys are put
     * even when a value is null or empty.
     */
    public void setParams(String user_id, String token, String tagId, String page, String timestamp, String id) {

        mParams = new HashMap<>();
        mParams.put("user_id", user_id);
        mParams.put("token", token);
        mParams.put("tag_id", tagId);
        mParams.put("id", id);
        mParams.put("page", page);
        mParams.put("timestamp", timestamp);

    }

    /**
     * Returns null, so no file field is named for this request.
     */
    @Override
    public String makeFileKey() {
        return null;
    }
}
