/*
 * Describes a POST request to Service_Question_Delete that sends user_id, token and question_id
 * and ignores the reply, since makeObject returns null.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;

import java.util.HashMap;

public class SelfieQuestionDeleteService extends BaseService {

    public SelfieQuestionDeleteService(Context context) {
        super(context);
    }

    public SelfieQuestionDeleteService(Context context,
                                       IVolleyRequestResult mActivity) {
        super(context, mActivity);
    }

    public void setParams(String userId, String token, String question_id) {

        // A fresh map is made on each call, and none of the three values is checked for null or
        // empty.
        mParams = new HashMap<String, String>();
        mParams.put("user_id", userId);
        mParams.put("token", token);
        mParams.put("question_id", question_id);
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
    public Object makeObject(Object data) {
        return null;
    }

    @Override
    public String makeUrl() {
        // makeUrl adds the parameters to the endpoint as a query string, while makeOriginUrl
        // returns the endpoint alone.
        return AppConstants.Service_Question_Delete + "?" + makeParams();
    }

    @Override
    public String makeOriginUrl() {
        return AppConstants.Service_Question_Delete;
    }

}
