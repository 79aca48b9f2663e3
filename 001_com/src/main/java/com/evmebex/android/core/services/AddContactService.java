/*
 * Sends an add-contact request as a GET whose URL is the contacts add address followed by '?' and
 * the output of makeParams(). The response is not parsed, so makeObject always yields null.
 * Callers fill mParams through setParams with the user, the friend to add, a verification message
 * and the token.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;

import java.util.HashMap;

public class AddContactService extends BaseService {
    public AddContactService(Context ctx) {
        super(ctx);
    }

    public AddContactService(Context ctx, IVolleyRequestResult cb) {
        super(ctx, cb);
    }

    @Override
    public String makeUrl() {
        return AppConstants.Service_Contacts_AddContact + "?" + makeParams();
    }

    @Override
    public METHOD getRequestMethod() {
        return METHOD.GET_STRING;
    }

    @Override
    public Object makeObject(Object json) {
        return null;
    }

    @Override
    public String makeFileKey() {
        return null;
    }

    /*
     * user_id string 当前用户ID friend_id string 添加好友user_id token string 当前用户T
     * oken message string 添加时候的验证信息
     */
    public void setParams(String user_id, String friend_id, String message, String token) {

        // Each call replaces the whole parameter map, so values from an earlier call are not kept.
        mParams = new HashMap<String, String>();

        mParams.put("user_id", user_id);

        mParams.put("friend_id", friend_id);
        mParams.put("message", message);
        mParams.put("token", token);

    }

}
