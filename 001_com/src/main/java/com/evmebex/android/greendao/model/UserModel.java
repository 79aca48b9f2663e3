package com.evmebex.android.greendao.model;

import java.io.Serializable;

/**
 * The owner or an admin of a group, as the group info carries it.
 */
public class UserModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String user_id;
    private String username;
    private String avatar;

    public UserModel() {
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

}
