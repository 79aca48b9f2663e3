package com.evmebex.im.extension.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * A user as the IM extension keeps it, with the relationship to the signed-in user.
 */
@Table(value = "IMUser")
public class IMUser implements Serializable {

    private static final long serialVersionUID = 4619843021725338711L;

    @PrimaryKey(AssignType.BY_MYSELF)
    private long id;

    private String name;

    private String avatar;

    @JSONField(name = "friendship")
    @Column("friendship")
    private int friendshipValue;

    public IMUser() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getFriendshipValue() {
        return friendshipValue;
    }

    public void setFriendshipValue(int friendshipValue) {
        this.friendshipValue = friendshipValue;
    }

    @JSONField(serialize = false)
    public Friendship getUserFriendship() {
        return Friendship.fromValue(friendshipValue);
    }

    @JSONField(serialize = false)
    public void setUserFriendship(Friendship userFriendship) {
        this.friendshipValue = userFriendship == null ? Friendship.NoRelationship.getValue() : userFriendship.getValue();
    }
}
