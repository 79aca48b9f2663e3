package com.evmebex.android.core.services.entitys;

import java.io.Serializable;
import java.util.ArrayList;

public class TagMenuEntity implements Serializable {
    private String title;
    private String type;
    private String value;
    private ArrayList<TagMenuEntity> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public ArrayList<TagMenuEntity> getList() {
        return list;
    }

    public void setList(ArrayList<TagMenuEntity> list) {
        this.list = list;
    }
}
