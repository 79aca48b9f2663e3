package com.evmebex.android.core.parse.entity.base;

import java.io.Serializable;

public class ChatRoomInfo implements Serializable {
    private String id;
    private String name;
    private String pic;
    private String period;
    private String online_member_view;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getOnline_member_view() {
        return online_member_view;
    }

    public void setOnline_member_view(String online_member_view) {
        this.online_member_view = online_member_view;
    }
}
