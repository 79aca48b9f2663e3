package com.evmebex.android.helper;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.entitys.FriendsEntity;
import com.evmebex.android.greendao.model.StrangerEntity;

/**
 * Turns the chat partner of a private chat from friend into stranger and back, keeping the
 * fields both records share (id, name, avatar, ...).
 */
public class ChatEntityConverter {

    private static ChatEntityConverter instance;

    public static synchronized ChatEntityConverter getInstance() {
        if (instance == null) {
            instance = new ChatEntityConverter();
        }
        return instance;
    }

    /**
     * Conversions need no preparation; a screen may call this before it converts.
     */
    public void init() {
    }

    public static StrangerEntity toStranger(FriendsEntity friend) {
        return friend == null ? null : JSON.parseObject(JSON.toJSONString(friend), StrangerEntity.class);
    }

    public static FriendsEntity toFriend(StrangerEntity stranger) {
        return stranger == null ? null : JSON.parseObject(JSON.toJSONString(stranger), FriendsEntity.class);
    }
}
