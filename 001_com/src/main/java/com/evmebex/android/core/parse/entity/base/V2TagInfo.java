package com.evmebex.android.core.parse.entity.base;

import java.io.Serializable;

public class V2TagInfo implements Serializable {
    private int is_new;
    private String push;
    private V2Tags taginfo;

    public int getIs_new() {
        return is_new;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    public String getPush() {
        return push;
    }

    public void setPush(String push) {
        this.push = push;
    }

    public V2Tags getTaginfo() {
        return taginfo;
    }

    public void setTaginfo(V2Tags taginfo) {
        this.taginfo = taginfo;
    }
}
