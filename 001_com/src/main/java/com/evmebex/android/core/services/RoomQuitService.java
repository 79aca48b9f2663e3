/*
 * Describes a POST request to /api/quit that sends a single room id and discards the reply, since
 * makeObject always returns null.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.IVolleyRequestResult;

import java.util.HashMap;

public class RoomQuitService extends BaseRoomService {

    public RoomQuitService(Context context) {
        super(context);
    }

    public RoomQuitService(Context context, IVolleyRequestResult mActivity) {
        super(context, mActivity);
    }

    public void setParams(String id) {
        // The map is replaced on every call, so only the latest id is sent, and a null id is
        // stored as is.
        mParams = new HashMap<String, String>();
        mParams.put("id", id);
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
    public String makeUrl() {
        return "/api/quit";
    }

    @Override
    public String makeOriginUrl() {
        return "/api/quit";
    }

    @Override
    public String makeFileKey() {
        return null;
    }

}
