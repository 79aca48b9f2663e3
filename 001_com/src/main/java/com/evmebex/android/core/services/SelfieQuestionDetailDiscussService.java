/*
 * Describes a GET request for one page of replies under a question, and parses a JSONObject reply
 * into a SelfieQuestionDetailEntity with fastjson. setParams fills mParams, makeUrl sends them as
 * the query string, and makeOriginUrl gives the bare Service_Question_ReplyList endpoint.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.entitys.SelfieQuestionDetailEntity;

import java.util.HashMap;

import org.json.JSONObject;

public class SelfieQuestionDetailDiscussService extends BaseService {

    public SelfieQuestionDetailDiscussService(Context context) {
        super(context);
    }

    public SelfieQuestionDetailDiscussService(Context context,
                                              IVolleyRequestResult mActivity) {
        super(context, mActivity);
    }

    public void setParams(String userId, String token, int page, String timestamp, String question_id) {

        mParams = new HashMap<String, String>();
        mParams.put("user_id", userId);
        mParams.put("token", token);
        // page is turned into text by string concatenation, so page 2 is sent as "2". The
        // timestamp is passed through unchanged.
        mParams.put("page", page + "");
        mParams.put("timestamp", timestamp);
        mParams.put("question_id", question_id);
    }

    @Override
    public String makeFileKey() {
        return null;
    }

    @Override
    public METHOD getRequestMethod() {
        return METHOD.GET_STRING;
    }

    @Override
    public Object makeObject(Object data) {
        // Only a JSONObject reply is parsed. A JSONArray, a plain string or null gives null
        // without any parse attempt.
        if (data == null || !(data instanceof JSONObject)) {
            return null;
        }
        return JSON.parseObject(data.toString(), SelfieQuestionDetailEntity.class);
    }

    @Override
    public String makeUrl() {
        return AppConstants.Service_Question_ReplyList + "?" + makeParams();
    }

    @Override
    public String makeOriginUrl() {
        return AppConstants.Service_Question_ReplyList;
    }

}
