/*
 * Builds a V2CreateGroupInfo from a group JSON object. Scalar fields are read with the org.json
 * opt getters. The nested owner object and the members_sl array are turned back into text and
 * bound to model classes with fastjson. A null input returns null; any other input always returns
 * an entity, and missing keys give empty strings or zero.
 */
package com.evmebex.android.core.parse;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2GroupMemberInfo;
import com.evmebex.android.greendao.model.UserModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParseGroupInfo extends BaseParseJson {

    public static V2CreateGroupInfo parse(JSONObject jsonObject) {

        V2CreateGroupInfo entity = null;
        if (null == jsonObject) {
            return entity;
        }

        String group_id = jsonObject.optString("group_id");
        String title = jsonObject.optString("title");
        String gouhao = jsonObject.optString("gouhao");
        String desc = jsonObject.optString("desc");
        String avatar = jsonObject.optString("avatar");
        int type = jsonObject.optInt("type");
        int is_chat_room = jsonObject.optInt("is_chat_room");
        int member_num = jsonObject.optInt("member_num");
        int member_max = jsonObject.optInt("member_max");
        // optJSONObject yields null when the key is absent or its value is not a JSON object,
        // which leaves the empty UserModel below in place.
        JSONObject owner = jsonObject.optJSONObject("owner");
        // A missing or null owner leaves an empty UserModel rather than null.
        UserModel user = new UserModel();
        if (null != owner) user = JSON.parseObject(owner.toString(), UserModel.class);

        // A missing or empty members_sl array keeps an empty list rather than null. A non-empty
        // array is bound element by element to V2GroupMemberInfo, and the result is cast to
        // ArrayList for the setter.
        JSONArray array = jsonObject.optJSONArray("members_sl");
        ArrayList<V2GroupMemberInfo> memberList = new ArrayList<>();
        if (null != array && array.length() > 0) {
            memberList = (ArrayList<V2GroupMemberInfo>) JSON.parseArray(array.toString(), V2GroupMemberInfo.class);
        }

        entity = new V2CreateGroupInfo();
        entity.setGroup_id(group_id);
        entity.setTitle(title);
        entity.setAvatar(avatar);
        entity.setGouhao(gouhao);
        entity.setDesc(desc);
        entity.setType(type);
        entity.setIs_chat_room(is_chat_room);
        entity.setMember_num(member_num);
        entity.setMember_max(member_max);
        entity.setOwner(user);
        entity.setMembers_sl(memberList);

        return entity;
    }
}
