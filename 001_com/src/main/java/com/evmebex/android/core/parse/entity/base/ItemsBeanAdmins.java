package com.evmebex.android.core.parse.entity.base;

import java.io.Serializable;
import java.util.ArrayList;

public class ItemsBeanAdmins implements Serializable {
    private String id;
    private String nick;
    private String avatar;
    private String sex;
    private String sign;
    private String loc;
    private ArrayList<String> gids;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getLoc() {
        return loc;
    }

    public void setLoc(String loc) {
        this.loc = loc;
    }

    public ArrayList<String> getGids() {
        return gids;
    }

    public void setGids(ArrayList<String> gids) {
        this.gids = gids;
    }
}
