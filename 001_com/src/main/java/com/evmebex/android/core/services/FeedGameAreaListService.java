package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.entitys.FeedGameRefreshResultEntity;

import java.util.HashMap;

/**
 * The moments of a game area: GET /feed/gameList; type 1 the latest, 2 the topics, 3 the hot ones.
 */
public class FeedGameAreaListService extends BaseService {

    public FeedGameAreaListService(Context context) {
        super(context);
    }

    public FeedGameAreaListService(Context context, IVolleyRequestResult callback) {
        super(context, callback);
    }

    public void setParams(String userId, String token, int page, int limit, String gameId, long timestamp, int type) {
        requestParams = new HashMap<String, String>();
        requestParams.put("user_id", userId);
        requestParams.put("token", token);
        requestParams.put("page", "" + page);
        requestParams.put("limit", "" + limit);
        requestParams.put("game_id", gameId == null ? "" : gameId);
        requestParams.put("timestamp", "" + timestamp);
        requestParams.put("type", "" + type);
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
        return "/feed/gameList";
    }

    /**
     * Null for missing or empty data.
     */
    @Override
    public Object parseResponse(Object response) {
        if (response == null || response.toString().length() < 3) {
            return null;
        }
        return JSON.parseObject(response.toString(), FeedGameRefreshResultEntity.class);
    }
}
