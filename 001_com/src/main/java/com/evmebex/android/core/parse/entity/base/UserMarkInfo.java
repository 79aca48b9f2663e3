package com.evmebex.android.core.parse.entity.base;

import java.io.Serializable;

public class UserMarkInfo implements Serializable {
    private int type;
    private String text;
    private String color;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
