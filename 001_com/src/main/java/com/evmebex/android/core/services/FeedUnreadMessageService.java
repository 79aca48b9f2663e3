/*
 * Asks with GET for one user's unread feed-message data and maps the reply onto a single
 * FeedUnreadMessageEntity. setParams supplies user_id and token, and makeUrl puts makeParams()
 * after a '?', so setParams must come first.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.entitys.FeedUnreadMessageEntity;

import java.util.HashMap;

public class FeedUnreadMessageService extends BaseService {
    public FeedUnreadMessageService(Context context) {
        super(context);
    }

    public FeedUnreadMessageService(Context context, IVolleyRequestResult result) {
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
        FeedUnreadMessageEntity feedUnreadMessageEntity = null;
        // A reply shorter than 3 characters gives null. For example, "{}" has length 2, so an
        // empty object comes back as null rather than as an entity with default fields.
        if (null != result && result.toString().length() >= 3) {
            feedUnreadMessageEntity = JSON.parseObject(result.toString(), FeedUnreadMessageEntity.class);
        }
        return feedUnreadMessageEntity;
    }

    @Override
    public String makeOriginUrl() {
        return AppConstants.Service_Feed_UnreadMessage;
    }

    @Override
    public String makeUrl() {
        return AppConstants.Service_Feed_UnreadMessage + "?" + this.makeParams();
    }

    public void setParams(String uid, String token) {
        mParams = new HashMap<>();
        mParams.put("user_id", uid);
        mParams.put("token", token);
    }
}
