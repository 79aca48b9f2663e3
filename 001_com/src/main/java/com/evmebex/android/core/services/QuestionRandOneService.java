/*
 * Fetches one random question with a GET request and parses a non-empty reply into a
 * SelfieQuestionPublishEntity. Unlike the other setParams methods here, this one treats user_id
 * and token as optional and leaves out any that StringUtils.isEmptyOrNull rejects.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.SelfieQuestionPublishEntity;
import com.evmebex.android.core.utils.StringUtils;

import java.util.HashMap;

/**
 * <p>
 * <p>
 * desc   : [随机获取一道可回答题目]
 */
public class QuestionRandOneService  extends BaseService {
    public QuestionRandOneService(Context context) {
        super(context);
    }

    public QuestionRandOneService(Context context, IVolleyRequestResult handler) {
        super(context, handler);
    }


    public void setParams(String user_id, String token) {
        // If both values are rejected, the map stays empty.
        mParams = new HashMap<>();

        if (!StringUtils.isEmptyOrNull(user_id)) {
            mParams.put("user_id", user_id);
        }
        if (!StringUtils.isEmptyOrNull(token)) {
            mParams.put("token", token);
        }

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

        // shorter payloads are empty "[]" or "{}"
        if (dataJson != null && dataJson.toString().length() >= 3) {
            return JSON.parseObject(dataJson.toString(), SelfieQuestionPublishEntity.class);
        }
        return null;

    }

    @Override
    public String makeOriginUrl() {
        return AppConstants.Service_Question_RandOne;
    }

    @Override
    public String makeUrl() {
        // The query string comes from makeParams() after setParams has filled mParams.
        return AppConstants.Service_Question_RandOne + "?" + makeParams();
    }
}
