package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.MomentItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A page of the officially selected moments: GET /feed/recommendList.
 */
public class FeedRecommentListService extends BaseService {

    public FeedRecommentListService(Context context) {
        super(context);
    }

    public FeedRecommentListService(Context context, IVolleyRequestResult callback) {
        super(context, callback);
    }

    public void setParams(String userId, String token, int page) {
        requestParams = new HashMap<String, String>();
        requestParams.put("user_id", userId);
        requestParams.put("token", token);
        requestParams.put("page", "" + page);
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
        return "/feed/recommendList";
    }

    /**
     * Null for missing or empty data.
     */
    @Override
    public Object parseResponse(Object response) {
        if (response == null || response.toString().length() < 3) {
            return null;
        }
        return new ArrayList<MomentItem>(JSON.parseArray(response.toString(), MomentItem.class));
    }
}
