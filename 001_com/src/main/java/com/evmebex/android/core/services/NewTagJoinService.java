/*
 * Joins a tag by sending user_id, token and tag_id as a POST and parsing a non-empty reply into a
 * V2TagInfo. makeUrl and makeOriginUrl both return the bare endpoint, so setParams values are not
 * added to the URL as they are for the GET services.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2TagInfo;

import java.util.HashMap;

public class NewTagJoinService extends BaseService {
    public NewTagJoinService(Context context, IVolleyRequestResult handler) {
        super(context, handler);
    }

    public NewTagJoinService(Context context) {
        super(context);
    }

    @Override
    public METHOD getRequestMethod() {
        return METHOD.POST_STRING;
    }

    @Override
    public Object makeObject(Object dataJson) {
        // A null, "[]" or "{}" payload returns null, so callers must handle a missing V2TagInfo.
        if (dataJson != null && !dataJson.toString().equalsIgnoreCase("[]") && !dataJson.toString().equalsIgnoreCase("{}")) {
            return JSON.parseObject(dataJson.toString(), V2TagInfo.class);
        }
        return null;
    }

    @Override
    public String makeUrl() {
        return AppConstants.Service_TagNew_Join;
    }

    @Override
    public String makeOriginUrl() {
        return AppConstants.Service_TagNew_Join;
    }

    /**
     * tagId is stored under "tag_id" without any check. Calling this again replaces the whole map.
     */
    public void setParams(String user_id, String token, String tagId) {
        mParams = new HashMap<>();
        mParams.put("user_id", user_id);
        mParams.put("token", token);
        mParams.put("tag_id",tagId);
    }

    @Override
    public String makeFileKey() {
        return null;
    }
}
