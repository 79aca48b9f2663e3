/*
 * Sends a POST that triggers the wakeup for the activity named by activity_id. setParams must fill
 * the user id, token and activity id first, and makeUrl repeats them in the query string after
 * "?". makeObject always returns null, so the caller reads nothing from the reply body.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;

import java.util.HashMap;

/**
 * 小喇叭唤醒
 */
public class GroupRecruitWakeupService  extends BaseService {

    public GroupRecruitWakeupService(Context context) {
        super(context);
    }

    public GroupRecruitWakeupService(Context context, IVolleyRequestResult result) {
        super(context, result);
    }


    /**
     * Each call replaces mParams, so only the latest activity id is sent. Values are stored
     * without checks.
     */
    public void setParams(String user_id,String token,String activity_id) {
        mParams = new HashMap<String , String>();
        mParams.put("user_id", user_id);
        mParams.put("token", token);
        mParams.put("activity_id",activity_id);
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
        // The reply body is ignored whatever its content.
        return null;
    }

    @Override
    public String makeUrl() {
        return  AppConstants.Service_Activity_Wakeup +"?"+makeParams();
    }

    @Override
    public String makeOriginUrl() {
        return  AppConstants.Service_Activity_Wakeup;
    }

}
