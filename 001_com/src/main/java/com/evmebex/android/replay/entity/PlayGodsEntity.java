/*
 * Holds the details of one god for one game: ids and names, uniprice, sex, age, status and its
 * text, voice data, and images. All of it is parcelled except _id. Instances come from the no-arg
 * constructor with setters, from the full constructor, or from CREATOR. CREATOR reads thirteen
 * values in the exact order writeToParcel writes them.
 */
package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 陪玩详情信息
 */
public class PlayGodsEntity implements Parcelable{

    /**
     * A boxed Long, so it is null until set. writeToParcel skips it, so a copy rebuilt from a
     * parcel always has a null _id, even when the source had one.
     */
    private Long _id;
    private int game_id;
    private String game_name;
    private int god_id;
    private String god_name;
    private int uniprice;
    private int sex;
    private int age;
    private int status;
    private String status_desc;
    private String voice;
    private String aac;
    private int voice_duration;
    private String imgs;

    /**
     * Leaves _id null, every int 0 and every String null.
     */
    public PlayGodsEntity() {
    }

    /**
     * Starts with game_id, not _id, matching writeToParcel, and makes thirteen reads in total. A
     * read out of step with the writes shifts every later field.
     */
    protected PlayGodsEntity(Parcel in) {
        game_id = in.readInt();
        game_name = in.readString();
        god_id = in.readInt();
        god_name = in.readString();
        uniprice = in.readInt();
        sex = in.readInt();
        age = in.readInt();
        status = in.readInt();
        status_desc = in.readString();
        voice = in.readString();
        aac = in.readString();
        voice_duration = in.readInt();
        imgs = in.readString();
    }

    /**
     * The only constructor that takes _id, so it is the way to create a fully filled instance with
     * a known _id in one call.
     */
    public PlayGodsEntity(Long _id, int game_id, String game_name, int god_id, String god_name, int uniprice, int sex, int age, int status, String status_desc, String voice, String aac, int voice_duration, String imgs) {
        this._id = _id;
        this.game_id = game_id;
        this.game_name = game_name;
        this.god_id = god_id;
        this.god_name = god_name;
        this.uniprice = uniprice;
        this.sex = sex;
        this.age = age;
        this.status = status;
        this.status_desc = status_desc;
        this.voice = voice;
        this.aac = aac;
        this.voice_duration = voice_duration;
        this.imgs = imgs;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is game_id, game_name, god_id, god_name, then the four ints uniprice, sex, age
        // and status, then status_desc, voice, aac, voice_duration and imgs. The reader must
        // follow this exactly because a Parcel carries no field names.
        dest.writeInt(game_id);
        dest.writeString(game_name);
        dest.writeInt(god_id);
        dest.writeString(god_name);
        dest.writeInt(uniprice);
        dest.writeInt(sex);
        dest.writeInt(age);
        dest.writeInt(status);
        dest.writeString(status_desc);
        dest.writeString(voice);
        dest.writeString(aac);
        dest.writeInt(voice_duration);
        dest.writeString(imgs);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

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

    public int getGod_id() {
        return god_id;
    }

    public void setGod_id(int god_id) {
        this.god_id = god_id;
    }

    public String getGod_name() {
        return god_name;
    }

    public void setGod_name(String god_name) {
        this.god_name = god_name;
    }

    public int getUniprice() {
        return uniprice;
    }

    public void setUniprice(int uniprice) {
        this.uniprice = uniprice;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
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

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    /**
     * Android finds this field by name when unparceling. createFromParcel calls the protected
     * constructor, and newArray allocates null slots.
     */
    public static final Parcelable.Creator<PlayGodsEntity> CREATOR = new Parcelable.Creator<PlayGodsEntity>(){
        @Override
        public PlayGodsEntity createFromParcel(Parcel source) {
            return new PlayGodsEntity(source);
        }

        @Override
        public PlayGodsEntity[] newArray(int size) {
            return new PlayGodsEntity[size];
        }
    };
}
