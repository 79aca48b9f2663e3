package com.evmebex.android.core.parse;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.greendao.model.V2UserInfoModel;

import org.json.JSONObject;

/**
 * Parses a "userinfo" object into V2UserInfoModel; null for null.
 */
public class UserInfoParser extends BaseParseJson {

    public static V2UserInfoModel parse(JSONObject data) {
        return data == null ? null : JSON.parseObject(data.toString(), V2UserInfoModel.class);
    }

    public static V2UserInfoModel parseUserInfo(JSONObject data) {
        return parse(data);
    }
}
