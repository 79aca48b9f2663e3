/*
 * Builds a GET request for one selfie question and turns the reply into a
 * SelfieQuestionDetailEntity. Callers set the user, token and question id through setParams, then
 * BaseService uses makeUrl, getRequestMethod and makeObject to send the request and map the JSON.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.entitys.SelfieQuestionDetailEntity;

import java.util.HashMap;

import org.json.JSONObject;

public class SelfieQuestionDetailService extends BaseService {

    public SelfieQuestionDetailService(Context context) {
        super(context);
    }

    public SelfieQuestionDetailService(Context context, IVolleyRequestResult mRequestB) {
        super(context, mRequestB);
    }

    /**
     * Replaces any earlier parameter map, so each call starts from just these three keys.
     */
    public void setParams(String id, String token, String question_id) {
        mParams = new HashMap<String, String>();
        mParams.put("user_id", id);
        mParams.put("token", token);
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
    public Object makeObject(Object dataJson) {
        SelfieQuestionDetailEntity data = null;
        // Only a JSONObject is mapped; an array or a null reply gives the caller null.
        if (dataJson != null
                && dataJson instanceof JSONObject) {
            data = JSON.parseObject(dataJson.toString(),
                    SelfieQuestionDetailEntity.class);
        }
        return data;
    }

    @Override
    public String makeUrl() {
        // The query string is appended here because the request is a GET, while makeOriginUrl
        // gives the bare endpoint.
        return AppConstants.Service_Question_Query + "?" + makeParams();
    }

    @Override
    public String makeOriginUrl() {
        return AppConstants.Service_Question_Query;
    }

}
