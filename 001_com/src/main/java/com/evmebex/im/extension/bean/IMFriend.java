/*
 * A user record stored in its own IMFriend table whose relationship is fixed. The numeric and enum
 * getters both report Friend, and both setters discard their argument, so a friendship value set
 * from JSON or by code never changes what it reports.
 */
package com.evmebex.im.extension.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.litesuits.orm.db.annotation.Table;

/**
 * 好友类，关系固定为好友
 */
@Table(value = "IMFriend")
public class IMFriend extends IMUser {

    private static final long serialVersionUID = -6253250054342327337L;

    public IMFriend() {
        super();
    }

    /**
     * 获取用户关系
     */
    @Deprecated
    @Override
    public int getFriendshipValue() {
        return Friendship.Friend.getValue();
    }

    @Override
    @Deprecated
    public void setFriendshipValue(int friendshipValue) {
        // Ignore
    }

    @JSONField(serialize = false)
    @Override
    public final Friendship getUserFriendship() {
        return Friendship.Friend;
    }

    @JSONField(serialize = false)
    @Override
    @Deprecated
    public void setUserFriendship(Friendship userFriendship) {
        // Ignore
    }
}
