package com.evmebex.android.core.services.entitys;

import com.evmebex.android.greendao.model.V2UserInfoModel;
import java.io.Serializable;

public class FriendContactEntity implements Serializable {
    private String name;
    private String phone;
    private int status;
    private V2UserInfoModel userinfo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public V2UserInfoModel getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(V2UserInfoModel userinfo) {
        this.userinfo = userinfo;
    }
}
