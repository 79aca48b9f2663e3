package com.evmebex.android.core.services.entitys;

import com.evmebex.android.core.parse.entity.base.V2UniqueData;
import java.io.Serializable;
import java.util.ArrayList;

public class MatchDataEntity implements Serializable {
    private String title;
    private String url;
    private String banner;
    private ArrayList<V2UniqueData> items;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public ArrayList<V2UniqueData> getItems() {
        return items;
    }

    public void setItems(ArrayList<V2UniqueData> items) {
        this.items = items;
    }
}
