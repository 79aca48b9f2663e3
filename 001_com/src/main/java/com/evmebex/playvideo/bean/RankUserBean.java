/*
 * Holds one ranked user's profile fields, all as strings, and passes them through a Parcel.
 * getVipPlate turns the stored vip_plate_android text into an AndroidResource object on demand and
 * parses it with Gson on every call, so the raw string stays the only stored form. The Parcel
 * write and read sequences list the fields in the same order, user_id first and vip_plate_android
 * last, which differs from the order of the field declarations.
 */
package com.evmebex.playvideo.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.evmebex.android.lib.utils.JsonUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.vip.AndroidResource;

public class RankUserBean implements Parcelable {
    private String username;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    private String sex;

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    private String age;

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    /**
     * This is kept as a string like the other numeric-looking fields, so any arithmetic on it
     * needs parsing by the caller.
     */
    private String top_score;

    public String getTop_score() {
        return top_score;
    }

    public void setTop_score(String top_score) {
        this.top_score = top_score;
    }

    private String user_id;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    private String vip_level;

    public String getVip_level() {
        return vip_level;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }

    private String update_time;

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    private String vip_icon;

    public String getVip_icon() {
        return vip_icon;
    }

    public void setVip_icon(String vip_icon) {
        this.vip_icon = vip_icon;
    }

    private String vip_plate_android;

    public String getVip_plate_android() {
        return vip_plate_android;
    }

    public void setVip_plate_android(String vip_plate_android) {
        this.vip_plate_android = vip_plate_android;
    }

    private String vip_frame;

    public String getVip_frame() {
        return vip_frame;
    }

    public void setVip_frame(String vip_frame) {
        this.vip_frame = vip_frame;
    }

    /**
     * Returns null when StringUtils.isEmptyOrNullStr reports vip_plate_android as null or empty.
     * Otherwise the text first goes through JsonUtils.getRealJSONString, and Gson parses the
     * result into an AndroidResource. A new Gson is built on each call and nothing is cached, so
     * repeated calls parse again, and malformed JSON that reaches Gson makes it throw.
     */
    public AndroidResource getVipPlate() {
        AndroidResource vipPlate_android = null;
        if(!StringUtils.isEmptyOrNullStr(vip_plate_android)){
            Gson gson = new GsonBuilder().create();
            vipPlate_android = gson.fromJson(JsonUtils.getRealJSONString(vip_plate_android),AndroidResource.class);
        }
        return vipPlate_android;
    }

    public RankUserBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor exactly, because parcelled strings
        // carry no names. A new field must be inserted at the same position in both places.
        dest.writeString(this.user_id);
        dest.writeString(this.username);
        dest.writeString(this.sex);
        dest.writeString(this.age);
        dest.writeString(this.top_score);
        dest.writeString(this.vip_level);
        dest.writeString(this.update_time);
        dest.writeString(this.vip_icon);
        dest.writeString(this.vip_frame);
        dest.writeString(this.vip_plate_android);
    }

    protected RankUserBean(Parcel in) {
        this.user_id = in.readString();
        this.username = in.readString();
        this.sex = in.readString();
        this.age = in.readString();
        this.top_score = in.readString();
        this.vip_level = in.readString();
        this.update_time = in.readString();
        this.vip_icon = in.readString();
        this.vip_frame = in.readString();
        this.vip_plate_android = in.readString();
    }

    public static final Parcelable.Creator<RankUserBean> CREATOR = new Parcelable.Creator<RankUserBean>() {
        @Override
        public RankUserBean createFromParcel(Parcel source) {
            return new RankUserBean(source);
        }

        @Override
        public RankUserBean[] newArray(int size) {
            return new RankUserBean[size];
        }
    };
}
