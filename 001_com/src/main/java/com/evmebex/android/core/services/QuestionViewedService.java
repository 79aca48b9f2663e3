/*
 * Describes a POST request to the Service_Question_Viewed endpoint carrying a user id, a token and
 * a question_ids string, with no parsed result. Callers set the parameters through setParams
 * before the request is built, and makeObject returns null, so any response body is dropped.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.utils.StringUtils;

import java.util.HashMap;

public class QuestionViewedService extends BaseService{

    public QuestionViewedService(Context context) {
        super(context);
    }

    public QuestionViewedService(Context context, IVolleyRequestResult mActivity) {
        super(context, mActivity);
    }

    /**
     * Rebuilds mParams from scratch on each call, so earlier values never linger. Any argument
     * that is null or empty is left out of the map rather than sent blank.
     */
    public void setParams(String user_id, String token, String question_ids){
        mParams = new HashMap<String, String>();
        if (!StringUtils.isEmptyOrNull(user_id)) {
            mParams.put("user_id", user_id);
        }

        if (!StringUtils.isEmptyOrNull(token)) {
            mParams.put("token", token);
        }

        if (!StringUtils.isEmptyOrNull(question_ids)) {
            mParams.put("question_ids", question_ids);
        }
    }
    @Override
    public String makeFileKey() {
        return null;
    }

    @Override
    public METHOD getRequestMethod() {
        return METHOD.POST_STRING;
    }

    @Override
    public Object makeObject(Object dataJson) {
        return null;
    }

    @Override
    public String makeOriginUrl() {
        return AppConstants.Service_Question_Viewed;
    }

    @Override
    public String makeUrl() {
        return AppConstants.Service_Question_Viewed;
    }
}
