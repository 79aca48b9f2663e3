package com.evmebex.android.gamearea.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One menu entry of the game area: an icon and a name that open web_url.
 * Stored per user, game, tag and child tag in the menu table.
 */
public class MenuEntity implements Parcelable {
    private Long _id;
    private String cur_user_id;
    private String cur_game_id;
    private String cur_tag_id;
    private String child_tag_id;
    private int mixed_item_type;
    private Long mixed_id;
    private String menu_id;
    private String menu_name;
    private String menu_pic;
    private String web_url;

    public MenuEntity() {
    }

    public MenuEntity(Long _id, String cur_user_id, String cur_game_id, String cur_tag_id, String child_tag_id, int mixed_item_type, Long mixed_id, String menu_id, String menu_name, String menu_pic, String web_url) {
        this._id = _id;
        this.cur_user_id = cur_user_id;
        this.cur_game_id = cur_game_id;
        this.cur_tag_id = cur_tag_id;
        this.child_tag_id = child_tag_id;
        this.mixed_item_type = mixed_item_type;
        this.mixed_id = mixed_id;
        this.menu_id = menu_id;
        this.menu_name = menu_name;
        this.menu_pic = menu_pic;
        this.web_url = web_url;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getCur_user_id() {
        return cur_user_id;
    }

    public void setCur_user_id(String cur_user_id) {
        this.cur_user_id = cur_user_id;
    }

    public String getCur_game_id() {
        return cur_game_id;
    }

    public void setCur_game_id(String cur_game_id) {
        this.cur_game_id = cur_game_id;
    }

    public String getCur_tag_id() {
        return cur_tag_id;
    }

    public void setCur_tag_id(String cur_tag_id) {
        this.cur_tag_id = cur_tag_id;
    }

    public String getChild_tag_id() {
        return child_tag_id;
    }

    public void setChild_tag_id(String child_tag_id) {
        this.child_tag_id = child_tag_id;
    }

    public int getMixed_item_type() {
        return mixed_item_type;
    }

    public void setMixed_item_type(int mixed_item_type) {
        this.mixed_item_type = mixed_item_type;
    }

    public Long getMixed_id() {
        return mixed_id;
    }

    public void setMixed_id(Long mixed_id) {
        this.mixed_id = mixed_id;
    }

    public String getMenu_id() {
        return menu_id;
    }

    public void setMenu_id(String menu_id) {
        this.menu_id = menu_id;
    }

    public String getMenu_name() {
        return menu_name;
    }

    public void setMenu_name(String menu_name) {
        this.menu_name = menu_name;
    }

    public String getMenu_pic() {
        return menu_pic;
    }

    public void setMenu_pic(String menu_pic) {
        this.menu_pic = menu_pic;
    }

    public String getWeb_url() {
        return web_url;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this._id);
        dest.writeString(this.cur_user_id);
        dest.writeString(this.cur_game_id);
        dest.writeString(this.cur_tag_id);
        dest.writeString(this.child_tag_id);
        dest.writeInt(this.mixed_item_type);
        dest.writeValue(this.mixed_id);
        dest.writeString(this.menu_id);
        dest.writeString(this.menu_name);
        dest.writeString(this.menu_pic);
        dest.writeString(this.web_url);
    }

    protected MenuEntity(Parcel in) {
        this._id = (Long) in.readValue(Long.class.getClassLoader());
        this.cur_user_id = in.readString();
        this.cur_game_id = in.readString();
        this.cur_tag_id = in.readString();
        this.child_tag_id = in.readString();
        this.mixed_item_type = in.readInt();
        this.mixed_id = (Long) in.readValue(Long.class.getClassLoader());
        this.menu_id = in.readString();
        this.menu_name = in.readString();
        this.menu_pic = in.readString();
        this.web_url = in.readString();
    }

    public static final Creator<MenuEntity> CREATOR = new Creator<MenuEntity>() {
        @Override
        public MenuEntity createFromParcel(Parcel source) {
            return new MenuEntity(source);
        }

        @Override
        public MenuEntity[] newArray(int size) {
            return new MenuEntity[size];
        }
    };
}
