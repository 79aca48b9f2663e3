package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.IVolleyRequestResult;


import java.util.HashMap;

/**
 * Signs the user in to a topic: POST /topic/sign.
 */
public class FeedTopicSignService extends BaseService {

    public FeedTopicSignService(Context context) {
        super(context);
    }

    public FeedTopicSignService(Context context, IVolleyRequestResult callback) {
        super(context, callback);
    }

    public void setParams(String userId, String token, String topicId) {
        requestParams = new HashMap<String, String>();
        requestParams.put("user_id", userId);
        requestParams.put("token", token);
        requestParams.put("topic_id", topicId);
    }

    @Override
    public METHOD getMethod() {
        return METHOD.POST_STRING;
    }

    @Override
    public String getCustomUrl() {
        return null;
    }

    @Override
    public String getPathWithQuery() {
        return getPath();
    }

    @Override
    public String getPath() {
        return "/topic/sign";
    }

    /**
     * Null for missing or empty data.
     */
    @Override
    public Object parseResponse(Object response) {
        if (response == null || response.toString().length() < 3) {
            return null;
        }
        return response;
    }
}
