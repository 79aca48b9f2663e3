package com.evmebex.android.core.parse.entity.base;

import java.io.Serializable;
import java.util.ArrayList;

public class V2GroupThemeInfo implements Serializable {
    private String game_id;
    private String game_name;
    private String game_icon;
    private ArrayList<V2GroupAncillaryTheme> items;

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getGame_icon() {
        return game_icon;
    }

    public void setGame_icon(String game_icon) {
        this.game_icon = game_icon;
    }

    public ArrayList<V2GroupAncillaryTheme> getItems() {
        return items;
    }

    public void setItems(ArrayList<V2GroupAncillaryTheme> items) {
        this.items = items;
    }
}
