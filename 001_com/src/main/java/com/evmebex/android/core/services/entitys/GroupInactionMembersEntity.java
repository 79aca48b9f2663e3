package com.evmebex.android.core.services.entitys;

import com.evmebex.android.core.parse.entity.base.V2GroupMemberInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One section of inactive group members: its title and its members.
 */
public class GroupInactionMembersEntity implements Serializable {
    private String title;
    private List<V2GroupMemberInfo> items = new ArrayList<V2GroupMemberInfo>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Never null.
     */
    public List<V2GroupMemberInfo> getItems() {
        return items == null ? new ArrayList<V2GroupMemberInfo>() : items;
    }

    public void setItems(List<V2GroupMemberInfo> items) {
        this.items = items;
    }
}
