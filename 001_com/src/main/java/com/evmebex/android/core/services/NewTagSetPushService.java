/*
 * Sets a per-tag push option by sending user_id, token, tag_id and push as a POST to a fixed
 * endpoint. makeObject discards the reply, so the result is always null.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;

import java.util.HashMap;

public class NewTagSetPushService extends BaseService {
    public NewTagSetPushService(Context context) {
        super(context);
    }

    public NewTagSetPushService(Context context, IVolleyRequestResult handler) {
        super(context, handler);
    }

    @Override
    public METHOD getRequestMethod() {
        return METHOD.POST_STRING;
    }

    @Override
    public Object makeObject(Object dataJson) {
        return null;
    }

    @Override
    public String makeUrl() {
        return AppConstants.Service_TagNew_SetPush;
    }

    @Override
    public String makeOriginUrl() {
        return AppConstants.Service_TagNew_SetPush;
    }

    /**
     * push is passed through as a string with no validation of its value. Each call replaces the
     * previous map.
     */
    public void setParams(String user_id, String token, String tagId,String push) {

        mParams = new HashMap<>();
        mParams.put("user_id", user_id);
        mParams.put("token", token);
        mParams.put("tag_id",tagId);
        mParams.put("push",push);
    }

    @Override
    public String makeFileKey() {
        return null;
    }
}
