/*
 * Describes a POST request to /api/dig that sends topic_id and user_id and reads back the blocked
 * field of the reply as a string. setParams maps its id argument to the topic_id key.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.IVolleyRequestResult;

import java.util.HashMap;

import org.json.JSONObject;

public class RoomIsBanService extends BaseRoomService {

    public RoomIsBanService(Context context) {
        super(context);
    }

    public RoomIsBanService(Context context, IVolleyRequestResult mActivity) {
        super(context, mActivity);
    }

    public void setParams(String id, String user_id) {
        mParams = new HashMap<String, String>();
        mParams.put("topic_id", id);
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

        String isBan = null;

        try {
            // The reply is parsed again from its text, so both a JSONObject and a JSON string
            // work. A parse failure is printed and the method returns null, while a reply without
            // blocked returns an empty string from optString.
            JSONObject obj = new JSONObject(dataJson.toString());
            isBan = obj.optString("blocked");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isBan;
    }

    @Override
    public String makeUrl() {
        return "/api/dig";
    }

    @Override
    public String makeOriginUrl() {
        return "/api/dig";
    }

    @Override
    public String makeFileKey() {
        return null;
    }

}
