/*
 * Group kinds stored as 0 and 1. In fromValue the default label sits just above case 1, so any
 * number other than 0, such as 5, maps to Group.
 */
package com.evmebex.im.extension.bean;

public enum GroupType {
    /**
     * 讨论组
     */
    DiscussionGroup(0),
    /**
     * 群组
     */
    Group(1);

    /**
     * 从数值转换为GroupType，未知值视为群组。
     */
    public static GroupType fromValue(int groupType) {
        GroupType t = null;
        switch (groupType) {
            case 0:
                t = DiscussionGroup;
                break;
            default:
            case 1:
                t = Group;
                break;
        }
        return t;
    }

    private int value;

    GroupType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
