package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.entitys.MomentGameAreaEntity;

import java.util.HashMap;

/**
 * The game areas of the moments page (all, hot and the user's own): GET /feed/momentTheme.
 */
public class FeedMomentThemeService extends BaseService {

    public FeedMomentThemeService(Context context) {
        super(context);
    }

    public FeedMomentThemeService(Context context, IVolleyRequestResult callback) {
        super(context, callback);
    }

    public void setParams(String userId, String token) {
        requestParams = new HashMap<String, String>();
        requestParams.put("user_id", userId);
        requestParams.put("token", token);
    }

    @Override
    public METHOD getMethod() {
        return METHOD.GET_STRING;
    }

    @Override
    public String getCustomUrl() {
        return null;
    }

    @Override
    public String getPathWithQuery() {
        return getPath() + "?" + buildQueryString();
    }

    @Override
    public String getPath() {
        return "/feed/momentTheme";
    }

    /**
     * Null for missing or empty data.
     */
    @Override
    public Object parseResponse(Object response) {
        if (response == null || response.toString().length() < 3) {
            return null;
        }
        return JSON.parseObject(response.toString(), MomentGameAreaEntity.class);
    }
}
