/*
 * Requests the game area's header configuration from "/five/checkUpdate" as a GET with a string
 * reply and parses that reply into a GameInfo with fastjson. setParams fills the inherited mParams
 * map used for the request.
 */
package com.evmebex.android.gamearea.service;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.base.UserSession;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.BaseService;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.gamearea.entity.GameInfo;

import java.util.HashMap;

public class GameAreaTitleService extends BaseService {

    public GameAreaTitleService(Context context) {
        super(context);
    }

    public GameAreaTitleService(Context context, IVolleyRequestResult callback) {
        super(context, callback);
    }

    @Override
    public METHOD getRequestMethod() {
        return METHOD.GET_STRING;
    }

    @Override
    public Object makeObject(Object dataJson) {
        // Replies under three characters, such as "{}", count as empty and yield null instead of a
        // GameInfo.
        if (dataJson == null || dataJson.toString().length() < 3) {
            return null;
        }
        GameInfo gameInfo = JSON.parseObject(dataJson.toString(), GameInfo.class);
        return gameInfo;
    }

    @Override
    public String makeUrl() {
        // Only makeUrl carries the query string; makeOriginUrl gives the bare path.
        return "/five/checkUpdate" + "?" + makeParams();
    }

    @Override
    public String makeOriginUrl() {
        return "/five/checkUpdate";
    }

    @Override
    public String makeFileKey() {
        return null;
    }


    /**
     * 请求游戏区域数据的顶部配置信息
     *
     * @param game_id
     * @param config_ver
     * @param token
     */
    public void setParams(String game_id, String config_ver, String token) {
        // Each call starts a new map, dropping earlier parameters; user_id is always sent, the
        // other values only when non-empty.
        mParams = new HashMap<String, String>();
        mParams.put("user_id", UserSession.getUserId());
        if (!StringUtils.isEmpty(game_id)) {
            mParams.put("game_id", game_id);
        }
        if (!StringUtils.isEmptyOrNull(token)) {
            mParams.put("token", token);
        }
        if (!StringUtils.isEmpty(config_ver)) {
            mParams.put("config_ver", config_ver);
        }
    }
}
