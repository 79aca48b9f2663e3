package com.evmebex.android.core.parse;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.greendao.model.V2UserInfoModel;

import org.json.JSONObject;

/**
 * Parses a "userinfo" object: into V2UserInfo for the profile detail (whose callbacks take that
 * type), into V2UserInfoModel for the profile modify reply; null for null.
 */
public class UserInfoParser extends BaseParseJson {

    public static V2UserInfo parse(JSONObject data) {
        return ParseUserInfo.parse(data);
    }

    public static V2UserInfoModel parseUserInfo(JSONObject data) {
        return data == null ? null : JSON.parseObject(data.toString(), V2UserInfoModel.class);
    }
}
