/*
 * Describes a POST request to /api/singlelist that sends a room id and parses the reply, a JSON
 * array, into a list of ChatRoomAdminsList items with fastjson.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.ChatRoomAdminsList;

import java.util.HashMap;

public class RoomSinglelistService extends BaseRoomService {

    public RoomSinglelistService(Context context) {
        super(context);
    }

    public RoomSinglelistService(Context context, IVolleyRequestResult mActivity) {
        super(context, mActivity);
    }

    public void setParams(String id) {
        mParams = new HashMap<String, String>();
        mParams.put("id", id);
    }

    @Override
    public METHOD getRequestMethod() {
        return METHOD.POST_STRING;
    }

    @Override
    public Object makeObject(Object dataJson) {
        if (dataJson == null) {
            return null;
        } else {
            String json = dataJson.toString();
            // Text shorter than six characters, such as "[]" or "{}", is treated as no data and
            // returns null. Anything longer goes to parseArray with no catch around it.
            if (json.length() < 6) {
                return null;
            }

            return JSON.parseArray(json, ChatRoomAdminsList.class);
        }
    }

    @Override
    public String makeUrl() {
        return "/api/singlelist";
    }

    @Override
    public String makeOriginUrl() {
        return "/api/singlelist";
    }

    @Override
    public String makeFileKey() {
        return null;
    }

}
