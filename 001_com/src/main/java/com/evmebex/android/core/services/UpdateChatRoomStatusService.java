/*
 * Sends a GET to the chat room status endpoint for the listed room ids and maps the JSON reply
 * into an UpdateChatRoomStatusEntity. setParams builds the query fields, makeUrl appends them, and
 * makeObject converts the reply.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.UpdateChatRoomStatusEntity;
import com.evmebex.android.core.utils.StringUtils;

import java.util.HashMap;

/**
 * 更新聊天室状态
 */
public class UpdateChatRoomStatusService extends BaseService {
    public UpdateChatRoomStatusService(Context context) {
        super(context);
    }

    public UpdateChatRoomStatusService(Context context, IVolleyRequestResult mRequestB) {
        super(context, mRequestB);
    }

    @Override
    public METHOD getRequestMethod() {
        return METHOD.GET_STRING;
    }

    @Override
    public Object makeObject(Object dataJson) {
        // An empty "{}" or "[]" reply returns null before any parsing.
        if(dataJson == null || dataJson.toString().equalsIgnoreCase("{}") || dataJson.toString().equalsIgnoreCase("[]"))
            return null;
        // The reply's type is not checked here; only its string form is parsed into the entity.
        UpdateChatRoomStatusEntity data = JSON.parseObject(dataJson.toString(),UpdateChatRoomStatusEntity.class);
        return data;
    }

    @Override
    public String makeUrl() {
        return AppConstants.Service_ChatRoom_Status + "?" + makeParams();
    }

    @Override
    public String makeOriginUrl() {
        return AppConstants.Service_ChatRoom_Status;
    }

    @Override
    public String makeFileKey() {
        return null;
    }

    public void setParams(String user_id, String token, String idsStr) {
        mParams = new HashMap<String, String>();
        mParams.put("user_id", user_id);
        mParams.put("token", token);
        // room_ids is omitted when idsStr is null or empty, which leaves just user_id and token.
        if(!StringUtils.isEmptyOrNull(idsStr))
            mParams.put("room_ids", idsStr);
    }
}
