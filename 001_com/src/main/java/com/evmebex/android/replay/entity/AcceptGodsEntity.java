/*
 * Holds one god's profile for display, including identity, name, voice clip data, score, order
 * count, sex, age, pricing text and image fields, as a mutable bean with paired getters and
 * setters. It is Parcelable, but writeToParcel and the Parcel constructor cover ten fields:
 * god_id, voice, god_name, score, aac, order_cnt, sex, voice_duration, uniprice_str and age. After
 * a round trip through a Parcel, avatar, hours, playStatus, image, imgs and god_head_images come
 * back as 0 or null. The write and read sequences must match slot for slot.
 */
package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class AcceptGodsEntity implements Parcelable {

    private String avatar;
    private int hours;
    private int god_id;
    private String voice;
    private String god_name;
    private String score;
    private String aac;
    private int order_cnt;
    private int sex;
    private int voice_duration;
    private String uniprice_str;
    private int age;
    private int playStatus;
    private String image;
    private List<String> imgs;
    private ArrayList<String> god_head_images;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getHours() {
        return hours;
    }

    public void setHours(int hours) {
        this.hours = hours;
    }

    public int getGod_id() {
        return god_id;
    }

    public void setGod_id(int god_id) {
        this.god_id = god_id;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public String getGod_name() {
        return god_name;
    }

    public void setGod_name(String god_name) {
        this.god_name = god_name;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getAac() {
        return aac;
    }

    public void setAac(String aac) {
        this.aac = aac;
    }

    public int getOrder_cnt() {
        return order_cnt;
    }

    public void setOrder_cnt(int order_cnt) {
        this.order_cnt = order_cnt;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getVoice_duration() {
        return voice_duration;
    }

    public void setVoice_duration(int voice_duration) {
        this.voice_duration = voice_duration;
    }

    public String getUniprice_str() {
        return uniprice_str;
    }

    public void setUniprice_str(String uniprice_str) {
        this.uniprice_str = uniprice_str;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(int playStatus) {
        this.playStatus = playStatus;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public ArrayList<String> getGod_head_images() {
        return god_head_images;
    }

    public void setGod_head_images(ArrayList<String> god_head_images) {
        this.god_head_images = god_head_images;
    }

    /**
     * Leaves every field at its default, with ints at 0 and references null, including both image
     * lists.
     */
    public AcceptGodsEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.god_id);
        dest.writeString(this.voice);
        dest.writeString(this.god_name);
        dest.writeString(this.score);
        dest.writeString(this.aac);
        dest.writeInt(this.order_cnt);
        dest.writeInt(this.sex);
        dest.writeInt(this.voice_duration);
        dest.writeString(this.uniprice_str);
        dest.writeInt(this.age);
    }

    /**
     * Reads in exactly the order writeToParcel wrote, so adding a parcelled field means inserting
     * it at the same position in both methods.
     */
    public AcceptGodsEntity(Parcel in) {
        this.god_id = in.readInt();
        this.voice = in.readString();
        this.god_name = in.readString();
        this.score = in.readString();
        this.aac = in.readString();
        this.order_cnt = in.readInt();
        this.sex = in.readInt();
        this.voice_duration = in.readInt();
        this.uniprice_str = in.readString();
        this.age = in.readInt();
    }

    public static final Creator<AcceptGodsEntity> CREATOR = new Creator<AcceptGodsEntity>() {
        @Override
        public AcceptGodsEntity createFromParcel(Parcel source) {
            return new AcceptGodsEntity(source);
        }

        @Override
        public AcceptGodsEntity[] newArray(int size) {
            return new AcceptGodsEntity[size];
        }
    };
}
