/*
 * Requests feed entries for the user given by user_id and token with GET and parses the reply into
 * a list of FeedRedEntity with fastjson. setParams must run before makeUrl, which puts
 * makeParams() after a '?'.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.entitys.FeedRedEntity;

import java.util.HashMap;
import java.util.List;

public class FeedRedService extends BaseService {
    public FeedRedService(Context context) {
        super(context);
    }

    public FeedRedService(Context context, IVolleyRequestResult result) {
        super(context, result);
    }

    @Override
    public METHOD getRequestMethod() {
        return METHOD.GET_STRING;
    }

    @Override
    public String makeFileKey() {
        return null;
    }

    @Override
    public Object makeObject(Object result) {
        List<FeedRedEntity> list = null;
        if (null != result) {
            String str = result.toString();
            if (str.length() >= 6) {
                list = JSON.parseArray(str, FeedRedEntity.class);
            }
        }
        return list;
    }

    @Override
    public String makeOriginUrl() {
        return AppConstants.Service_Feed_Red;
    }

    @Override
    public String makeUrl() {
        return AppConstants.Service_Feed_Red + "?" + this.makeParams();
    }

    public void setParams(String uid, String token) {
        // Each call builds a new map, so values from an earlier call are dropped.
        mParams = new HashMap<>();
        mParams.put("user_id", uid);
        mParams.put("token", token);
    }
}
