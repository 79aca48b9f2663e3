/*
 * Builds a GET request for the users tied to one feed item and turns the reply into a list of
 * V2UserInfo with fastjson. Call setParams before makeUrl, because makeUrl puts makeParams(),
 * which reads mParams, after a '?'.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;

import java.util.HashMap;
import java.util.List;

public class FeedLikeList extends BaseService {
    public FeedLikeList(Context context) {
        super(context);
    }

    public FeedLikeList(Context context, IVolleyRequestResult result) {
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
        List<V2UserInfo> list = null;
        if (null != result) {
            String str = result.toString();
            if (str.length() >= 6) {
                list = JSON.parseArray(str, V2UserInfo.class);
            }
        }
        return list;
    }

    @Override
    public String makeOriginUrl() {
        return AppConstants.Service_Feed_LikeList;
    }

    @Override
    public String makeUrl() {
        return AppConstants.Service_Feed_LikeList + "?" + this.makeParams();
    }

    public void setParams(String uid, String token, int page_num, int page_size, String feed_id) {
        // Each call makes a new map, so values from an earlier call are dropped. Page numbers go
        // out as decimal text.
        mParams = new HashMap<>();
        mParams.put("user_id", uid);
        mParams.put("token", token);
        mParams.put("page", "" + page_num);
        mParams.put("limit", "" + page_size);
        mParams.put("feed_id", feed_id);
    }
}
