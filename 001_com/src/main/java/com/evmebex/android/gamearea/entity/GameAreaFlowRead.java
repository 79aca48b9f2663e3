/*
 * Records that a user has read one flow item in a game: user id, game id, flow id, item type
 * string, a read flag and the read time, plus an optional Long _id. The four-argument constructor
 * marks a new record as read at the current time. The seven-argument constructor restores every
 * field as given, and the no-argument one leaves all the defaults. writeToParcel and the Parcel
 * constructor carry the fields in one fixed order.
 */
package com.evmebex.android.gamearea.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 游戏区 已读记录
 */
public class GameAreaFlowRead implements Parcelable {
    private Long _id;

    /**
     * 当前登录者id
     */
    private String cur_user_id;
    /**
     * 当前游戏id
     */
    private String cur_game_id;


    private String flow_id;

    private String mixed_item_type;


    private boolean isRead;

    private long readTime;


    /**
     * Used to create a new read mark: isRead becomes true and readTime is the wall-clock time in
     * milliseconds since the epoch, while _id stays null.
     */
    public GameAreaFlowRead(String cur_user_id, String cur_game_id, String flow_id, String mixed_item_type) {
        this.cur_user_id = cur_user_id;
        this.cur_game_id = cur_game_id;
        this.flow_id = flow_id;
        this.mixed_item_type = mixed_item_type;
        isRead = true;
        readTime = System.currentTimeMillis();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // _id uses writeValue so it may be null; readTime uses writeLong and is always present.
        dest.writeValue(this._id);
        dest.writeString(this.cur_user_id);
        dest.writeString(this.cur_game_id);
        dest.writeString(this.flow_id);
        dest.writeString(this.mixed_item_type);
        // The flag is stored as a single byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.isRead ? (byte) 1 : (byte) 0);
        dest.writeLong(this.readTime);
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getCur_user_id() {
        return this.cur_user_id;
    }

    public void setCur_user_id(String cur_user_id) {
        this.cur_user_id = cur_user_id;
    }

    public String getCur_game_id() {
        return this.cur_game_id;
    }

    public void setCur_game_id(String cur_game_id) {
        this.cur_game_id = cur_game_id;
    }

    public String getFlow_id() {
        return this.flow_id;
    }

    public void setFlow_id(String flow_id) {
        this.flow_id = flow_id;
    }

    public String getMixed_item_type() {
        return this.mixed_item_type;
    }

    public void setMixed_item_type(String mixed_item_type) {
        this.mixed_item_type = mixed_item_type;
    }

    public boolean getIsRead() {
        return this.isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public long getReadTime() {
        return this.readTime;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }

    /**
     * Leaves isRead false and readTime 0, unlike the four-argument constructor.
     */
    public GameAreaFlowRead() {
    }


    protected GameAreaFlowRead(Parcel in) {
        this._id = (Long) in.readValue(Long.class.getClassLoader());
        this.cur_user_id = in.readString();
        this.cur_game_id = in.readString();
        this.flow_id = in.readString();
        this.mixed_item_type = in.readString();
        this.isRead = in.readByte() != 0;
        this.readTime = in.readLong();
    }

    /**
     * Copies every field as given without reading the clock, so a stored readTime is kept
     * unchanged.
     */
    public GameAreaFlowRead(Long _id, String cur_user_id, String cur_game_id, String flow_id, String mixed_item_type, boolean isRead, long readTime) {
        this._id = _id;
        this.cur_user_id = cur_user_id;
        this.cur_game_id = cur_game_id;
        this.flow_id = flow_id;
        this.mixed_item_type = mixed_item_type;
        this.isRead = isRead;
        this.readTime = readTime;
    }

    public static final Creator<GameAreaFlowRead> CREATOR = new Creator<GameAreaFlowRead>() {
        @Override
        public GameAreaFlowRead createFromParcel(Parcel source) {return new GameAreaFlowRead(source);}

        @Override
        public GameAreaFlowRead[] newArray(int size) {return new GameAreaFlowRead[size];}
    };
}
