package com.evmebex.android.core.parse.entity.base;

import java.io.Serializable;
import java.util.ArrayList;

public class V2GroupAncillaryTheme implements Serializable {
    private String title;
    private ArrayList<V2AncillaryThemeDetail> items;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<V2AncillaryThemeDetail> getItems() {
        return items;
    }

    public void setItems(ArrayList<V2AncillaryThemeDetail> items) {
        this.items = items;
    }
}
