/*
 * Fetches the user's selfie question history with a GET request carrying user_id and token in the
 * query string. A non-empty reply is parsed with fastjson parseArray into a List of
 * SelfieQuestionInfo. A null, "[]" or "{}" reply gives null.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.SelfieQuestionInfo;

import java.util.HashMap;

/**
 * <p>
 * <p>
 * desc   : [我的自拍历史补充回答]
 */
public class QuestionHistoryService extends BaseService {
    public QuestionHistoryService(Context context) {
        super(context);
    }

    public QuestionHistoryService(Context context, IVolleyRequestResult handler) {
        super(context, handler);
    }

    @Override
    public METHOD getRequestMethod() {
        return METHOD.GET_STRING;
    }

    @Override
    public Object makeObject(Object dataJson) {
        if (dataJson != null && !dataJson.toString().equalsIgnoreCase("[]") && !dataJson.toString().equalsIgnoreCase("{}")) {
            // The reply must be a JSON array for parseArray. The List is returned as Object, so
            // callers cast it.
            return JSON.parseArray(dataJson.toString(), SelfieQuestionInfo.class);
        }
        return null;
    }

    @Override
    public String makeUrl() {
        return AppConstants.Service_Question_History + "?" + makeParams();
    }

    @Override
    public String makeOriginUrl() {
        return AppConstants.Service_Question_History;
    }

    @Override
    public String makeFileKey() {
        return null;
    }

    /**
     * Only user_id and token are sent; this request has no paging or timestamp keys.
     */
    public void setParams(String user_id, String token) {
        mParams = new HashMap<>();
        mParams.put("user_id", user_id);
        mParams.put("token", token);
    }
}
