/*
 * A data bean that can also be filled from JSON, because the Gson SerializedName annotation maps
 * the key "template" to roomTemplate. It carries ids, text and counts through plain getters and
 * setters. writeToParcel and the Parcel constructor serialize all nine fields in one fixed order.
 */
package com.evmebex.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * projectName：evmebex
 * packageName：com.evmebex.android.common.entity
 */

public class OrderPushDispatchBean implements Parcelable{
    private int game_id;//游戏id
    private String title;//标题
    private String gender;
    private String desc;//介绍
    /**
     * A long, so it is written with writeLong; changing its type means changing both parcel
     * methods.
     */
    private long room_id;//房间id
    /**
     * Without this annotation Gson would look for a key named roomTemplate. The other fields use
     * their own names as keys.
     */
    @SerializedName("template")
    private int roomTemplate;//房间模板
    private String pd_id;
    private int num;
    private String room_title;//房间名

    public int getGame_id() {
        return game_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public long getRoom_id() {
        return room_id;
    }

    public void setRoom_id(long room_id) {
        this.room_id = room_id;
    }

    public int getRoomTemplate() {
        return roomTemplate;
    }

    public void setRoomTemplate(int roomTemplate) {
        this.roomTemplate = roomTemplate;
    }

    public String getPd_id() {
        return pd_id;
    }

    public void setPd_id(String pd_id) {
        this.pd_id = pd_id;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getRoom_title() {
        return room_title;
    }

    public void setRoom_title(String room_title) {
        this.room_title = room_title;
    }

    /**
     * Empty constructor for building an instance through setters.
     */
    public OrderPushDispatchBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is int, three Strings, long, int, String, int, String. The Parcel constructor
        // must read the types in exactly this sequence, or values shift into the wrong fields or
        // the reads fail.
        dest.writeInt(this.game_id);
        dest.writeString(this.title);
        dest.writeString(this.gender);
        dest.writeString(this.desc);
        dest.writeLong(this.room_id);
        dest.writeInt(this.roomTemplate);
        dest.writeString(this.pd_id);
        dest.writeInt(this.num);
        dest.writeString(this.room_title);
    }

    protected OrderPushDispatchBean(Parcel in) {
        // Mirrors writeToParcel field for field.
        this.game_id = in.readInt();
        this.title = in.readString();
        this.gender = in.readString();
        this.desc = in.readString();
        this.room_id = in.readLong();
        this.roomTemplate = in.readInt();
        this.pd_id = in.readString();
        this.num = in.readInt();
        this.room_title = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild the bean from a Parcel and to size arrays of it.
     */
    public static final Parcelable.Creator<OrderPushDispatchBean> CREATOR = new Parcelable.Creator<OrderPushDispatchBean>() {
        @Override
        public OrderPushDispatchBean createFromParcel(Parcel source) {
            return new OrderPushDispatchBean(source);
        }

        @Override
        public OrderPushDispatchBean[] newArray(int size) {
            return new OrderPushDispatchBean[size];
        }
    };
}
