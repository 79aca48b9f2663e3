/*
 * Fetches a page of questions with a GET request. page, select_sex and timestamp are sent as query
 * parameters with user_id and token. A non-empty reply is parsed with fastjson parseArray into a
 * List of SelfieQuestionEntity, and a null, "[]" or "{}" reply gives null.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.SelfieQuestionEntity;

import java.util.HashMap;

/**
 * <p>
 * <p>
 * desc   : [获取题目列表]
 */
public class QuestionBatchService extends BaseService {
    public QuestionBatchService(Context context) {
        super(context);
    }

    public QuestionBatchService(Context context, IVolleyRequestResult handler) {
        super(context, handler);
    }

    @Override
    public METHOD getRequestMethod() {
        return METHOD.GET_STRING;
    }

    @Override
    public Object makeObject(Object dataJson) {
        if (dataJson != null && !dataJson.toString().equalsIgnoreCase("[]") && !dataJson.toString().equalsIgnoreCase("{}")) {
            // parseArray expects the payload text to be a JSON array. The returned List is handed
            // back as Object.
            return JSON.parseArray(dataJson.toString(), SelfieQuestionEntity.class);
        }
        return null;
    }

    @Override
    public String makeUrl() {
        return AppConstants.Service_Question_Batch + "?" + makeParams();
    }

    @Override
    public String makeOriginUrl() {
        return AppConstants.Service_Question_Batch;
    }

    @Override
    public String makeFileKey() {
        return null;
    }

    /**
     * The numbers become decimal strings by concatenation. Example: page 2, select_sex 1 and
     * timestamp 0L are stored as "2", "1" and "0". Each call replaces the earlier map.
     */
    public void setParams(String user_id, String token, int page, int select_sex, long timestamp) {
        mParams = new HashMap<>();
        mParams.put("user_id", user_id);
        mParams.put("token", token);
        mParams.put("page", "" + page);
        mParams.put("select_sex", "" + select_sex);
        mParams.put("timestamp", "" + timestamp);
    }
}
