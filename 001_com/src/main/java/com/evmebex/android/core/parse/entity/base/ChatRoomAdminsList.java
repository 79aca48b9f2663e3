/*
 * A serializable holder for a title, an lt string and a list of ItemsBeanAdmins. Every field
 * starts null, and toString prints "null" for any field that was never set.
 */
package com.evmebex.android.core.parse.entity.base;

import java.io.Serializable;
import java.util.ArrayList;

public class ChatRoomAdminsList implements Serializable {
    private static final long serialVersionUID = -8132821036516168354L;
    private String title;
    private String lt;
    /**
     * This field is null until setItems runs, so iterate over it only after a null check. The
     * getter returns the stored list itself, not a copy.
     */
    private ArrayList<ItemsBeanAdmins> items;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLt() {
        return lt;
    }

    public void setLt(String lt) {
        this.lt = lt;
    }

    public ArrayList<ItemsBeanAdmins> getItems() {
        return items;
    }

    public void setItems(ArrayList<ItemsBeanAdmins> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        return "ChatRoomAdminsList{" +
                "title='" + title + '\'' +
                ", lt='" + lt + '\'' +
                ", items=" + items +
                '}';
    }
}
