package com.evmebex.android.gamearea.entity;

import com.evmebex.android.regroup.bean.dbbean.DBGameNameBean;

import java.util.List;

/**
 * A named group of games in the game picker: the group's title and its games.
 */
public class GroupNameEntity {
    private String group_name;
    private List<DBGameNameBean> group_items;

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public List<DBGameNameBean> getGroup_items() {
        return group_items;
    }

    public void setGroup_items(List<DBGameNameBean> group_items) {
        this.group_items = group_items;
    }
}
