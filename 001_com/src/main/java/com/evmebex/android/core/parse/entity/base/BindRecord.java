package com.evmebex.android.core.parse.entity.base;

import java.io.Serializable;

public class BindRecord implements Serializable {
    private String type;
    private String userBindId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserBindId() {
        return userBindId;
    }

    public void setUserBindId(String userBindId) {
        this.userBindId = userBindId;
    }
}
