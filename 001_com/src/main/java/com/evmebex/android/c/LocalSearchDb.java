package com.evmebex.android.c;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.services.entitys.User;
import com.evmebex.android.greendao.model.V2UserInfoModel;
import com.evmebex.android.greendao.utils.UserUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.SearchCache;

/**
 * Keyword search over what the device holds: users met in chats, friends, own groups and groups
 * joined. A keyword matches a part of the name or the id.
 */
public class LocalSearchDb {

    private static LocalSearchDb instance;
    private final Context context;

    private LocalSearchDb(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized LocalSearchDb getInstance(Context context) {
        if (instance == null) {
            instance = new LocalSearchDb(context);
        }
        return instance;
    }

    public ArrayList<V2UserInfoModel> searchUsers(String keyword) {
        return toUsers(SearchCache.getInstance(context).searchUsers(keyword));
    }

    public ArrayList<V2UserInfoModel> searchFriends(String keyword) {
        ArrayList<User> matches = new ArrayList<User>();
        List<User> friends = UserUtil.findAll();
        if (friends != null && keyword != null && keyword.length() > 0) {
            for (User friend : friends) {
                String name = friend.getUsername();
                String id = String.valueOf(friend.getUser_id());
                if ((name != null && name.contains(keyword)) || id.contains(keyword)) {
                    matches.add(friend);
                }
            }
        }
        return toUsers(matches);
    }

    public ArrayList<V2CreateGroupInfo> searchPersonalGroups(String keyword) {
        return SearchCache.getInstance(context).searchPersonalGroups(keyword);
    }

    public ArrayList<V2CreateGroupInfo> searchGroups(String keyword) {
        return SearchCache.getInstance(context).searchCreateGroups(keyword);
    }

    private static ArrayList<V2UserInfoModel> toUsers(List<?> found) {
        ArrayList<V2UserInfoModel> users = new ArrayList<V2UserInfoModel>();
        if (found != null) {
            for (Object item : found) {
                users.add(JSON.parseObject(JSON.toJSONString(item), V2UserInfoModel.class));
            }
        }
        return users;
    }
}
