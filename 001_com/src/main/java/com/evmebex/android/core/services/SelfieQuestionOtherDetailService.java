/*
 * Fetches the detail of a question together with one reply and maps the JSON object reply into a
 * SelfieQuestionDetailEntity. It follows the same flow as SelfieQuestionDetailService but targets
 * a different endpoint and adds reply_id, so setParams must run before BaseService builds the URL.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.entitys.SelfieQuestionDetailEntity;

import java.util.HashMap;

import org.json.JSONObject;

public class SelfieQuestionOtherDetailService extends BaseService {

    public SelfieQuestionOtherDetailService(Context context) {
        super(context);
    }

    public SelfieQuestionOtherDetailService(Context context, IVolleyRequestResult mRequestB) {
        super(context, mRequestB);
    }

    /**
     * Builds a fresh map on each call, and a null replyId is stored as-is under reply_id.
     */
    public void setParams(String id, String token, String question_id, String replyId) {
        mParams = new HashMap<String, String>();
        mParams.put("user_id", id);
        mParams.put("token", token);
        mParams.put("question_id", question_id);
        mParams.put("reply_id", replyId);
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
        // Replies that are not a JSONObject, such as an array, leave the result null.
        if (dataJson != null
                && dataJson instanceof JSONObject) {
            data = JSON.parseObject(dataJson.toString(),
                    SelfieQuestionDetailEntity.class);
        }
        return data;
    }

    @Override
    public String makeUrl() {
        // The parameters travel in the query string of this GET URL.
        return AppConstants.Service_Question_Detail + "?" + makeParams();
    }

    @Override
    public String makeOriginUrl() {
        return AppConstants.Service_Question_Detail;
    }

}
