/*
 * Maps the friendship codes 0, 1 and 2 to enum constants and back. fromValue is the reverse of
 * getValue and returns null for any other number, such as 3 or -1, so callers must check its
 * result.
 */
package com.evmebex.im.extension.bean;

public enum Friendship {
    /**
     *
     * 没有关系
     */
    NoRelationship(0),
    /**
     *
     * 自己
     */
    Self(1),
    /**
     *
     * 好友
     */
    Friend(2);

    /**
     * 从数值转换为Friendship，未知值返回null。
     */
    public static Friendship fromValue(int friendship) {
        Friendship fs = null;
        switch (friendship) {
            case 0:
                fs = Friendship.NoRelationship;
                break;
            case 1:
                fs = Friendship.Self;
                break;
            case 2:
                fs = Friendship.Friend;
                break;
        }
        return fs;
    }

    private int value;

    Friendship(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
