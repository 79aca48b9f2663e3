/*
 * Describes a POST request to /api/mute that sends a topic id and a mute value and discards the
 * reply, since makeObject returns null.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.IVolleyRequestResult;

import java.util.HashMap;

public class RoomSetMuteService extends BaseRoomService {

    public RoomSetMuteService(Context context) {
        super(context);
    }

    public RoomSetMuteService(Context context, IVolleyRequestResult mActivity) {
        super(context, mActivity);
    }

    public void setParams(String topic_id, String optional) {
        mParams = new HashMap<String, String>();
        mParams.put("topic_id", topic_id);
        // The second argument is sent under the key mute exactly as passed, with no check for null
        // or empty. The map is rebuilt on each call.
        mParams.put("mute", optional);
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
        return "/api/mute";
    }

    @Override
    public String makeOriginUrl() {
        return "/api/mute";
    }

    @Override
    public String makeFileKey() {
        return null;
    }

}
