package com.evmebex.android.gamearea.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One banner or advert picture of the game area: its picture, title and the page it opens.
 * Stored per user, game, tag and child tag in game_area_banner_table.
 */
public class BannerEntity implements Parcelable {
    private Long _id;
    private String cur_user_id;
    private String cur_game_id;
    private String cur_tag_id;
    private String child_tag_id;
    private int mixed_item_type;
    private Long mixed_id;
    private String pic_url;
    private String web_url;
    private String pic_title;
    private String pic_id;

    public BannerEntity() {
    }

    public BannerEntity(Long _id, String cur_user_id, String cur_game_id, String cur_tag_id, String child_tag_id, int mixed_item_type, Long mixed_id, String pic_url, String web_url, String pic_title, String pic_id) {
        this._id = _id;
        this.cur_user_id = cur_user_id;
        this.cur_game_id = cur_game_id;
        this.cur_tag_id = cur_tag_id;
        this.child_tag_id = child_tag_id;
        this.mixed_item_type = mixed_item_type;
        this.mixed_id = mixed_id;
        this.pic_url = pic_url;
        this.web_url = web_url;
        this.pic_title = pic_title;
        this.pic_id = pic_id;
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

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getWeb_url() {
        return web_url;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }

    public String getPic_title() {
        return pic_title;
    }

    public void setPic_title(String pic_title) {
        this.pic_title = pic_title;
    }

    public String getPic_id() {
        return pic_id;
    }

    public void setPic_id(String pic_id) {
        this.pic_id = pic_id;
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
        dest.writeString(this.pic_url);
        dest.writeString(this.web_url);
        dest.writeString(this.pic_title);
        dest.writeString(this.pic_id);
    }

    protected BannerEntity(Parcel in) {
        this._id = (Long) in.readValue(Long.class.getClassLoader());
        this.cur_user_id = in.readString();
        this.cur_game_id = in.readString();
        this.cur_tag_id = in.readString();
        this.child_tag_id = in.readString();
        this.mixed_item_type = in.readInt();
        this.mixed_id = (Long) in.readValue(Long.class.getClassLoader());
        this.pic_url = in.readString();
        this.web_url = in.readString();
        this.pic_title = in.readString();
        this.pic_id = in.readString();
    }

    public static final Creator<BannerEntity> CREATOR = new Creator<BannerEntity>() {
        @Override
        public BannerEntity createFromParcel(Parcel source) {
            return new BannerEntity(source);
        }

        @Override
        public BannerEntity[] newArray(int size) {
            return new BannerEntity[size];
        }
    };
}
