/*
 * Group roles stored as the numbers 1 to 3. In fromValue the default label falls through into case
 * 1, so any unknown number, including 0 or a negative, becomes Member rather than null.
 */
package com.evmebex.im.extension.bean;

public enum GroupRole {
    /**
     * 组员
     */
    Member(1),
    /**
     * 组管理员
     */
    Manger(2),
    /**
     * 组负责人
     */
    Admin(3);

    /**
     * 从数值转换为GroupRole，未知值视为组员。
     */
    public static GroupRole fromValue(int role) {
        GroupRole t = null;
        switch (role) {
            default:
            case 1:
                t = Member;
                break;
            case 2:
                t = Manger;
                break;
            case 3:
                t = Admin;
                break;
        }
        return t;
    }

    private int value;

    GroupRole(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
