/*
 * Sends a user's feedback text as a multipart POST to the feedback endpoint, with optional files
 * set through setFileParams; the response body is not parsed.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;

import java.util.HashMap;

public class FeedBackService extends BaseService {

    public FeedBackService(Context context, IVolleyRequestResult callback) {
        super(context, callback);
    }


    public FeedBackService(Context context) {
        super(context);
    }

    @Override
    public METHOD getRequestMethod() {
        return METHOD.POST_MULTIMEDIA;
    }

    @Override
    public String makeUrl() {
        return AppConstants.Service_Setting_Feedback;
    }

    @Override
    public String makeOriginUrl() {
        return AppConstants.Service_Setting_Feedback;
    }


    /**
     * Replaces any earlier parameter map, so every call must supply all three values.
     */
    public void setParams(String user_id, String token, String content) {
        mParams = new HashMap<String, String>();
        mParams.put("user_id", user_id);
        mParams.put("token", token);
        mParams.put("content", content);
    }

    public void setFileParams(HashMap<String, String> fileParams) {
        this.mFileParams = fileParams;
    }

    @Override
    public Object makeObject(Object dataJSONObject) {
        return null;
    }

    @Override
    public String makeFileKey() {
        return "avatar";
    }
}
