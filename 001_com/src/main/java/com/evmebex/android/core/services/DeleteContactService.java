/*
 * Removes a contact with a GET: makeUrl appends makeParams() to the delete address after '?'. The
 * reply is not parsed, so makeObject always returns null. setParams supplies the caller, the
 * friend and the token.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;

import java.util.HashMap;

public class DeleteContactService extends BaseService {

    public DeleteContactService(Context ctx) {
        super(ctx);
    }

    public DeleteContactService(Context ctx, IVolleyRequestResult cb) {
        super(ctx, cb);
    }

    @Override
    public String makeUrl() {
        return AppConstants.Service_Contacts_DeleteContact + "?" + makeParams();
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
     * user_id int 当前登录用户ID friend_id int 好友ID token string
     * 当前登录用户的token
     */
    public void setParams(String user_id, String friend_id, String token) {

        // A new map is made on each call, so parameters from an earlier call are dropped.
        mParams = new HashMap<String, String>();

        mParams.put("user_id", user_id);
        mParams.put("friend_id", friend_id);
        mParams.put("token", token);

    }

}
