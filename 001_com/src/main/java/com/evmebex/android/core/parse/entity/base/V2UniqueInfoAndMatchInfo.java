/*
 * Serializable display entry that bundles a game icon, a picture, a right string, a title, a tip,
 * an event string, a URL, a string id, an integer game id and an integer type. Every field has a
 * default of an empty string or zero, with a plain getter and setter. toString prints all ten
 * fields in declaration order.
 */
package com.evmebex.android.core.parse.entity.base;

import java.io.Serializable;

public class V2UniqueInfoAndMatchInfo implements Serializable {
    private static final long serialVersionUID = -7870198472511657833L;

    private String game_icon = "";
    private String pic = "";
    private String right = "";
    private String title = "";
    private String tip = "";
    private String event = "";
    private String url = "";
    /**
     * Two identifiers sit side by side: id is a string and game_id an int, and nothing here ties
     * one to the other.
     */
    private String id = "";
    private int game_id = 0;
    /**
     * type defaults to 0, which cannot be told apart from an explicitly set 0.
     */
    private int type = 0;

    public String getEvent() {
        return event;
    }

    public String getGame_icon() {
        return game_icon;
    }

    public int getGame_id() {
        return game_id;
    }

    public String getId() {
        return id;
    }

    public String getPic() {
        return pic;
    }

    public String getRight() {
        return right;
    }

    public String getTip() {
        return tip;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setGame_icon(String game_icon) {
        this.game_icon = game_icon;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setRight(String right) {
        this.right = right;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // String fields are printed in quotes and ints are not, so an empty string shows as ''
        // rather than disappearing from the output.
        return "V2UniqueInfoAndMatchInfo{" +
                "game_icon='" + game_icon + '\'' +
                ", pic='" + pic + '\'' +
                ", right='" + right + '\'' +
                ", title='" + title + '\'' +
                ", tip='" + tip + '\'' +
                ", event='" + event + '\'' +
                ", url='" + url + '\'' +
                ", id='" + id + '\'' +
                ", game_id=" + game_id +
                ", type=" + type +
                '}';
    }
}
