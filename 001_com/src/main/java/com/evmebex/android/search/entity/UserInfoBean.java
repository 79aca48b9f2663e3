/*
 * Holds one user's profile and search fields, and writes them to an Android Parcel and reads them
 * back. Getters and setters read and write the fields directly. writeToParcel writes all 25
 * fields, and the Parcel constructor reads them back in the same order. CREATOR lets the platform
 * rebuild instances, and arrays of them, from a Parcel.
 */
package com.evmebex.android.search.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class UserInfoBean implements Parcelable {
    private String user_id;
    private String username;
    private String update_time;
    private String user_group;
    private String unique_phone;
    /**
     * Starts at -1 instead of 0 for objects built with the no-argument constructor; the Parcel
     * constructor overwrites it with whatever value was written.
     */
    private int gender=-1;
    private String birthday2;
    private String birthday_show;
    private String signature;
    private int privacy;
    private String question_photo;
    private String avatar;
    private int game_star;
    private String gouhao;
    private String backgroud_image;
    private String position;
    private String distance;
    private String shareurl;
    private String phone;
    private String name_hl;
    private String gouhao_hl;
    /**
     * Written as a generic list of boxed Integers, so reading it back needs a class loader.
     */
    private List<Integer> game_ids;
    /**
     * Written and read with the String-list methods of Parcel, which are a matched pair.
     */
    private List<String> game_icons;
    private int type;
    private String desc;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getUser_group() {
        return user_group;
    }

    public void setUser_group(String user_group) {
        this.user_group = user_group;
    }

    public String getUnique_phone() {
        return unique_phone;
    }

    public void setUnique_phone(String unique_phone) {
        this.unique_phone = unique_phone;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBirthday2() {
        return birthday2;
    }

    public void setBirthday2(String birthday2) {
        this.birthday2 = birthday2;
    }

    public String getBirthday_show() {
        return birthday_show;
    }

    public void setBirthday_show(String birthday_show) {
        this.birthday_show = birthday_show;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getPrivacy() {
        return privacy;
    }

    public void setPrivacy(int privacy) {
        this.privacy = privacy;
    }

    public String getQuestion_photo() {
        return question_photo;
    }

    public void setQuestion_photo(String question_photo) {
        this.question_photo = question_photo;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGame_star() {
        return game_star;
    }

    public void setGame_star(int game_star) {
        this.game_star = game_star;
    }

    public String getGouhao() {
        return gouhao;
    }

    public void setGouhao(String gouhao) {
        this.gouhao = gouhao;
    }

    public String getBackgroud_image() {
        return backgroud_image;
    }

    public void setBackgroud_image(String backgroud_image) {
        this.backgroud_image = backgroud_image;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName_hl() {
        return name_hl;
    }

    public void setName_hl(String name_hl) {
        this.name_hl = name_hl;
    }

    public String getGouhao_hl() {
        return gouhao_hl;
    }

    public void setGouhao_hl(String gouhao_hl) {
        this.gouhao_hl = gouhao_hl;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this object.
     */
    public List<Integer> getGame_ids() {
        return game_ids;
    }

    /**
     * Stores the given list reference as is; the object and the caller then share one list.
     */
    public void setGame_ids(List<Integer> game_ids) {
        this.game_ids = game_ids;
    }

    public List<String> getGame_icons() {
        return game_icons;
    }

    public void setGame_icons(List<String> game_icons) {
        this.game_icons = game_icons;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Used when the object is built field by field through setters; gender keeps its -1 default.
     */
    public UserInfoBean() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written values is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel is read by position, so this write order must match the reads in the Parcel
        // constructor exactly. To add or move a field, change both places at the same position, or
        // every later field will get the wrong value.
        dest.writeString(this.user_id);
        dest.writeString(this.username);
        dest.writeString(this.update_time);
        dest.writeString(this.user_group);
        dest.writeString(this.unique_phone);
        dest.writeInt(this.gender);
        dest.writeString(this.birthday2);
        dest.writeString(this.birthday_show);
        dest.writeString(this.signature);
        dest.writeInt(this.privacy);
        dest.writeString(this.question_photo);
        dest.writeString(this.avatar);
        dest.writeInt(this.game_star);
        dest.writeString(this.gouhao);
        dest.writeString(this.backgroud_image);
        dest.writeString(this.position);
        dest.writeString(this.distance);
        dest.writeString(this.shareurl);
        dest.writeString(this.phone);
        dest.writeString(this.name_hl);
        dest.writeString(this.gouhao_hl);
        // writeList tags each element with its type, which is why the reader uses readList into a
        // fresh list instead of a typed helper.
        dest.writeList(this.game_ids);
        dest.writeStringList(this.game_icons);
        dest.writeInt(this.type);
        dest.writeString(this.desc);
    }

    protected UserInfoBean(Parcel in) {
        // Each read takes the next value from the Parcel, in the same order used by writeToParcel.
        this.user_id = in.readString();
        this.username = in.readString();
        this.update_time = in.readString();
        this.user_group = in.readString();
        this.unique_phone = in.readString();
        this.gender = in.readInt();
        this.birthday2 = in.readString();
        this.birthday_show = in.readString();
        this.signature = in.readString();
        this.privacy = in.readInt();
        this.question_photo = in.readString();
        this.avatar = in.readString();
        this.game_star = in.readInt();
        this.gouhao = in.readString();
        this.backgroud_image = in.readString();
        this.position = in.readString();
        this.distance = in.readString();
        this.shareurl = in.readString();
        this.phone = in.readString();
        this.name_hl = in.readString();
        this.gouhao_hl = in.readString();
        // readList adds items to an existing list, so a new empty ArrayList is made first.
        this.game_ids = new ArrayList<Integer>();
        in.readList(this.game_ids, Integer.class.getClassLoader());
        // Creates a new list from the data written by writeStringList.
        this.game_icons = in.createStringArrayList();
        this.type = in.readInt();
        this.desc = in.readString();
    }

    /**
     * Parcelable needs this public static CREATOR field; the platform finds it by name to rebuild
     * objects.
     */
    public static final Creator<UserInfoBean> CREATOR = new Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel source) {
            return new UserInfoBean(source);
        }

        @Override
        public UserInfoBean[] newArray(int size) {
            // Returns an array of the given size with every slot null; the platform fills it.
            return new UserInfoBean[size];
        }
    };
}
