/*
 * Carries eight values, a nullable Long key and seven strings, with a getter and setter for each,
 * and can be written to a Parcel and rebuilt from one. It is the entity type that
 * GameAreaRecManager persists through BaseDao.
 */
package com.evmebex.android.gamearea.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RecommendedUserEntity implements Parcelable {
    /**
     * A boxed Long so it can stay null; writeValue and readValue carry a null key across a Parcel
     * as null.
     */
    private Long _id;
    //current_user_id
    private String cur_user_id;
    private String cur_game_id;
    private String user_pic;
    private String user_tag;
    private String tag_color;
    private String user_id;
    private String update_time;

    /**
     * Leaves every field null for the setters to fill in.
     */
    public RecommendedUserEntity() {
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

    public String getUser_pic() {
        return user_pic;
    }

    public void setUser_pic(String user_pic) {
        this.user_pic = user_pic;
    }

    public String getUser_tag() {
        return user_tag;
    }

    public void setUser_tag(String user_tag) {
        this.user_tag = user_tag;
    }

    public String getTag_color() {
        return tag_color;
    }

    public void setTag_color(String tag_color) {
        this.tag_color = tag_color;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in a fixed order that the Parcel constructor reads back in the same
     * order; a field added, removed or moved must change both places alike, or every later value
     * lands in the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this._id);
        dest.writeString(this.cur_user_id);
        dest.writeString(this.cur_game_id);
        dest.writeString(this.user_pic);
        dest.writeString(this.user_tag);
        dest.writeString(this.tag_color);
        dest.writeString(this.user_id);
        dest.writeString(this.update_time);
    }

    protected RecommendedUserEntity(Parcel in) {
        this._id = (Long) in.readValue(Long.class.getClassLoader());
        this.cur_user_id = in.readString();
        this.cur_game_id = in.readString();
        this.user_pic = in.readString();
        this.user_tag = in.readString();
        this.tag_color = in.readString();
        this.user_id = in.readString();
        this.update_time = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances and arrays when reading a
     * Parcel.
     */
    public static final Creator<RecommendedUserEntity> CREATOR = new Creator<RecommendedUserEntity>() {
        @Override
        public RecommendedUserEntity createFromParcel(Parcel source) {
            return new RecommendedUserEntity(source);
        }

        @Override
        public RecommendedUserEntity[] newArray(int size) {
            return new RecommendedUserEntity[size];
        }
    };

    /**
     * Sets all eight fields at once, in the same order as the parcel layout.
     */
    public RecommendedUserEntity(Long _id, String cur_user_id, String cur_game_id, String user_pic, String user_tag, String tag_color, String user_id, String update_time) {
        this._id = _id;
        this.cur_user_id = cur_user_id;
        this.cur_game_id = cur_game_id;
        this.user_pic = user_pic;
        this.user_tag = user_tag;
        this.tag_color = tag_color;
        this.user_id = user_id;
        this.update_time = update_time;
    }
}
