/*
 * Describes a POST request to /api/unban that sends a room id and a user id, like RoomBanService
 * but without a duration. makeObject returns null on every path, so callers learn nothing from the
 * reply body.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.IVolleyRequestResult;

import java.util.HashMap;

public class RoomUnBanService extends BaseRoomService {

    public RoomUnBanService(Context context) {
        super(context);
    }

    public RoomUnBanService(Context context, IVolleyRequestResult mActivity) {
        super(context, mActivity);
    }

    public void setParams(String id, String user_id) {
        // Both values are put without checks, and the map is rebuilt on each call.
        mParams = new HashMap<String, String>();
        mParams.put("id", id);
        mParams.put("user_id", user_id);
    }

    @Override
    public METHOD getRequestMethod() {
        return METHOD.POST_STRING;
    }

    @Override
    public Object makeObject(Object dataJson) {
        if (dataJson == null || dataJson.toString().equalsIgnoreCase("{}")
                || dataJson.toString().equalsIgnoreCase("[]")) {
            return null;
        }

        return null;
    }

    @Override
    public String makeUrl() {
        return "/api/unban";
    }

    @Override
    public String makeOriginUrl() {
        return "/api/unban";
    }

    @Override
    public String makeFileKey() {
        return null;
    }

}
