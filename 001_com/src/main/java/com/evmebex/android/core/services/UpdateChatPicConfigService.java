/*
 * Fetches the chat picture configuration by GET and maps the reply, read as a JSON array, into a
 * list of ChatGamePicConfigInfo. The user id and token given to setParams are appended as a query
 * string by makeUrl.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.ChatGamePicConfigInfo;

import java.util.HashMap;
import java.util.List;

/**
 * 更新聊天图片配置
 */
public class UpdateChatPicConfigService extends BaseService {
    public UpdateChatPicConfigService(Context context) {
        super(context);
    }

    public UpdateChatPicConfigService(Context context, IVolleyRequestResult mRequestB) {
        super(context, mRequestB);
    }

    @Override
    public METHOD getRequestMethod() {
        return METHOD.GET_STRING;
    }

    @Override
    public Object makeObject(Object dataJson) {
        // An empty "{}" or "[]" reply returns null, so callers see null rather than an empty list.
        if(dataJson == null || dataJson.toString().equalsIgnoreCase("{}") || dataJson.toString().equalsIgnoreCase("[]"))
            return null;
        // The string form of the reply goes straight to parseArray, with no check of its JSON type
        // first.
        List<ChatGamePicConfigInfo> data = JSON.parseArray(dataJson.toString(),ChatGamePicConfigInfo.class);
        return data;
    }

    @Override
    public String makeUrl() {
        return AppConstants.Service_ChatPic_Config + "?" + makeParams();
    }

    @Override
    public String makeOriginUrl() {
        return AppConstants.Service_ChatPic_Config;
    }

    @Override
    public String makeFileKey() {
        return null;
    }

    /**
     * Builds a new map on each call, holding just these two keys.
     */
    public void setParams(String user_id, String token) {
        mParams = new HashMap<String, String>();
        mParams.put("user_id", user_id);
        mParams.put("token", token);
    }
}
