/*
 * Adds several users to a group by POST. makeUrl returns the bare group-add address with no query
 * string, and setParams stores the caller, token, group, user list and message in mParams. The
 * reply body is not turned into an object, so makeObject returns null.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;

import java.util.HashMap;

import org.json.JSONArray;

/**
 * 添加好友到群的接口
 * 
 */
public class AddFriendsToGroupService extends BaseService {

    public AddFriendsToGroupService(Context ctx) {
        super(ctx);
    }

    public AddFriendsToGroupService(Context ctx, IVolleyRequestResult cb) {
        super(ctx, cb);
    }

    @Override
    public String makeUrl() {
        return AppConstants.Service_Group_Add;
    }

    @Override
    public METHOD getRequestMethod() {
        return METHOD.POST_STRING;
    }

    @Override
    public Object makeObject(Object json) {
        return null;
    }

    @Override
    public String makeFileKey() {
        return null;
    }

    public void setParams(String selfUid, String selfToken, String gId, JSONArray uIds, String msg) {
        this.mParams = new HashMap<String, String>();
        this.mParams.put("user_id", selfUid);
        this.mParams.put("token", selfToken);
        this.mParams.put("group_id", gId);
        // uIds must not be null, since its toString is called; it gives the array's JSON text, so
        // ids 5 and 9 travel as one value like [5,9].
        this.mParams.put("uids", uIds.toString());
        this.mParams.put("message", msg);
    }
}
