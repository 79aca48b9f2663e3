package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.entitys.TopicFeedListEntity;

import java.util.HashMap;

/**
 * A topic with a page of its moments: GET /topic/detail.
 */
public class FeedGameTopicDetailService extends BaseService {

    public FeedGameTopicDetailService(Context context) {
        super(context);
    }

    public FeedGameTopicDetailService(Context context, IVolleyRequestResult callback) {
        super(context, callback);
    }

    public void setParams(String userId, String token, int page, int limit, String topicId) {
        requestParams = new HashMap<String, String>();
        requestParams.put("user_id", userId);
        requestParams.put("token", token);
        requestParams.put("page", "" + page);
        requestParams.put("limit", "" + limit);
        requestParams.put("topic_id", topicId);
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
        return "/topic/detail";
    }

    /**
     * Null for missing or empty data.
     */
    @Override
    public Object parseResponse(Object response) {
        if (response == null || response.toString().length() < 3) {
            return null;
        }
        return JSON.parseObject(response.toString(), TopicFeedListEntity.class);
    }
}
