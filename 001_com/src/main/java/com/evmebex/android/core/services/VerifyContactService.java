/*
 * Sends, by GET, the current user's verification of another user with a message and a status code.
 * The reply is discarded.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;

import java.util.HashMap;

/*
验证好友
 */
public class VerifyContactService extends BaseService {

    public VerifyContactService(Context context) {
        super(context);
    }

    public VerifyContactService(Context context, IVolleyRequestResult mResult) {
        super(context, mResult);
    }

    /**
     * Each call replaces the parameter map, so values never carry over between calls.
     */
    public void setParams(String user_id, String to_user_id, String message, int status, String token) {
        mParams = new HashMap<String, String>();
        mParams.put("user_id", user_id);
        mParams.put("to_user_id", to_user_id);
        mParams.put("token", token);
        mParams.put("message", message);
        // Only 1 is passed through unchanged; every other status, such as 0 or 3, is sent as 2.
        if (status == 1) {
            mParams.put("status", "1");
        } else {
            mParams.put("status", "2");
        }
    }

    @Override
    public Object makeObject(Object obj) {
        // The result is always null, whatever the server returns.
        Object data = null;
        return data;
    }

    @Override
    public METHOD getRequestMethod() {
        return METHOD.GET_STRING;
    }

    @Override
    public String makeUrl() {
        return AppConstants.Service_Contacts_VerifyContact + "?" + makeParams();
    }

    @Override
    public String makeFileKey() {
        return null;
    }

}
