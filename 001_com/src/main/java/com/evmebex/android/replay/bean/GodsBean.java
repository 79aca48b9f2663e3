/*
 * Holds one entry of a game listing as plain fields, filled through the setters, and carries it
 * between Android components as a Parcelable. writeToParcel writes the fields in one fixed
 * sequence, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * sequence. A Parcel stores no field names, so the two methods must be edited together: any
 * mismatch moves every later value onto the wrong field.
 */
package com.evmebex.android.replay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GodsBean implements Parcelable{
    private int game_id;
    private String game_name;
    private int uniprice;
    private int god_id;
    private int sex;
    private String god_name;
    private int age;
    private int status;
    private String status_desc;
    private String voice;
    private String aac;
    private int voice_duration;
    /**
     * May be null: writeStringList and createStringArrayList bring a null list back as null and an
     * empty list back as empty.
     */
    private List<String> imgs;
    private int playStatus;
    private int order_cnt;
    private String god_icon;
    private String order_cnt_desc;

    public int getGame_id() {
        return game_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public int getUniprice() {
        return uniprice;
    }

    public void setUniprice(int uniprice) {
        this.uniprice = uniprice;
    }

    public int getGod_id() {
        return god_id;
    }

    public void setGod_id(int god_id) {
        this.god_id = god_id;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getGod_name() {
        return god_name;
    }

    public void setGod_name(String god_name) {
        this.god_name = god_name;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatus_desc() {
        return status_desc;
    }

    public void setStatus_desc(String status_desc) {
        this.status_desc = status_desc;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public String getAac() {
        return aac;
    }

    public void setAac(String aac) {
        this.aac = aac;
    }

    public int getVoice_duration() {
        return voice_duration;
    }

    public void setVoice_duration(int voice_duration) {
        this.voice_duration = voice_duration;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public int getPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(int playStatus) {
        this.playStatus = playStatus;
    }

    public int getOrder_cnt() {
        return order_cnt;
    }

    public void setOrder_cnt(int order_cnt) {
        this.order_cnt = order_cnt;
    }

    public String getOrder_cnt_desc() {
        return order_cnt_desc;
    }

    public void setOrder_cnt_desc(String order_cnt_desc) {
        this.order_cnt_desc = order_cnt_desc;
    }

    public String getGod_icon() {
        return god_icon;
    }

    public void setGod_icon(String god_icon) {
        this.god_icon = god_icon;
    }

    /**
     * Empty no-argument constructor, so an instance can be built and then filled through the
     * setters; ints start at 0 and strings and the list start at null.
     */
    public GodsBean() {

    }

    @Override
    public int describeContents() {
        // 0 reports that no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the wire format. god_icon goes right after imgs, not where it is
        // declared, and playStatus, order_cnt and order_cnt_desc follow it. The constructor below
        // reads in exactly this order, so moving one write without the matching read misaligns
        // every value after it.
        dest.writeInt(this.game_id);
        dest.writeString(this.game_name);
        dest.writeInt(this.uniprice);
        dest.writeInt(this.god_id);
        dest.writeInt(this.sex);
        dest.writeString(this.god_name);
        dest.writeInt(this.age);
        dest.writeInt(this.status);
        dest.writeString(this.status_desc);
        dest.writeString(this.voice);
        dest.writeString(this.aac);
        dest.writeInt(this.voice_duration);
        dest.writeStringList(this.imgs);
        dest.writeString(this.god_icon);
        dest.writeInt(this.playStatus);
        dest.writeInt(this.order_cnt);
        dest.writeString(this.order_cnt_desc);
    }

    /**
     * Rebuilds an instance from a Parcel written by writeToParcel. Each read takes the next value,
     * so the reads must match the writes one for one.
     */
    protected GodsBean(Parcel in) {
        this.game_id = in.readInt();
        this.game_name = in.readString();
        this.uniprice = in.readInt();
        this.god_id = in.readInt();
        this.sex = in.readInt();
        this.god_name = in.readString();
        this.age = in.readInt();
        this.status = in.readInt();
        this.status_desc = in.readString();
        this.voice = in.readString();
        this.aac = in.readString();
        this.voice_duration = in.readInt();
        this.imgs = in.createStringArrayList();
        this.god_icon = in.readString();
        this.playStatus = in.readInt();
        this.order_cnt = in.readInt();
        this.order_cnt_desc = in.readString();
    }

    /**
     * The framework looks up this public static final CREATOR by name to rebuild GodsBean objects,
     * and arrays of them, from a Parcel.
     */
    public static final Creator<GodsBean> CREATOR = new Creator<GodsBean>() {
        @Override
        public GodsBean createFromParcel(Parcel source) {
            return new GodsBean(source);
        }

        @Override
        public GodsBean[] newArray(int size) {
            return new GodsBean[size];
        }
    };
}
