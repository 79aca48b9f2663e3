/*
 * Describes a GET request for one room whose id is carried in the URL path rather than in mParams,
 * and parses the reply into a ChatRoomChildInfoList with fastjson.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.ChatRoomChildInfoList;

public class RoomGetInfoService extends BaseRoomService {

    /**
     * Set only by setParams. If it is still null when makeUrl runs, string concatenation yields
     * the path /api/null.
     */
    String id = null;

    public RoomGetInfoService(Context context) {
        super(context);
    }

    public RoomGetInfoService(Context context, IVolleyRequestResult mActivity) {
        super(context, mActivity);
    }

    public void setParams(String id) {
        this.id = id;
    }

    @Override
    public METHOD getRequestMethod() {
        return METHOD.GET_STRING;
    }

    @Override
    public Object makeObject(Object dataJson) {

        if (dataJson == null) {
            return null;
        } else {
            String json = dataJson.toString();
            // Replies shorter than six characters, such as "{}" or "null", are treated as empty
            // and give null instead of reaching the parser.
            if (json.length() < 6) {
                return null;
            }

            return JSON.parseObject(json, ChatRoomChildInfoList.class);
        }
    }

    @Override
    public String makeUrl() {
        return "/api/" + id;
    }

    @Override
    public String makeOriginUrl() {
        return "/api/" + id;
    }

    @Override
    public String makeFileKey() {
        return null;
    }

}
