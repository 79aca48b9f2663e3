package com.evmebex.android.events.group;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.greendao.model.V2UserInfoModel;

/**
 * A row of the inactive members list was tapped. The member arrives as whichever user bean the
 * list holds and is handed on as a V2UserInfoModel.
 */
public class EventGroupInactionMembersClick {

    private final V2UserInfoModel userInfo;

    public EventGroupInactionMembersClick(Object user) {
        if (user == null || user instanceof V2UserInfoModel) {
            userInfo = (V2UserInfoModel) user;
        } else {
            userInfo = JSON.parseObject(JSON.toJSONString(user), V2UserInfoModel.class);
        }
    }

    public V2UserInfoModel getUserInfo() {
        return userInfo;
    }
}
