/*
 * Describes a POST request to /api/prejoin that identifies a room by topic_id, room_id or both,
 * and parses the reply into a JoinRoomRoleInfo with fastjson.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.JoinRoomRoleInfo;
import com.evmebex.android.core.utils.StringUtils;

import java.util.HashMap;

public class RoomPrejoinService extends BaseRoomService {

    public RoomPrejoinService(Context context) {
        super(context);
    }

    public RoomPrejoinService(Context context, IVolleyRequestResult mActivity) {
        super(context, mActivity);
    }

    /**
     * topic_id and room_id are each sent only when non-empty, so a call with both blank sends only
     * a. The value a is put as given, null included.
     */
    public void setParams(String topic_id, String room_id, String a) {
        mParams = new HashMap<String, String>();
        if (!StringUtils.isEmptyOrNull(topic_id)) {
            mParams.put("topic_id", topic_id);
        }
        if (!StringUtils.isEmptyOrNull(room_id)) {
            mParams.put("room_id", room_id);
        }
        mParams.put("a", a);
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

        // Parsing works on the reply's text, so it accepts a JSONObject or a string; there is no
        // catch around it.
        return JSON.parseObject(dataJson.toString(), JoinRoomRoleInfo.class);
    }

    @Override
    public String makeUrl() {
        return "/api/prejoin";
    }

    @Override
    public String makeOriginUrl() {
        return "/api/prejoin";
    }

    @Override
    public String makeFileKey() {
        return null;
    }

}
