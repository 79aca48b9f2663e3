/*
 * Holds two users' details for one room, each with an id, a name, a cap value, a t string and a
 * seat type, plus a time value. Gson fills it from snake_case keys, with ann_ keys for the
 * published user and fav_ keys for the love user. The Parcel methods copy all twelve fields. Two
 * checks turn the cap ints into booleans.
 */
package com.evmebex.chatroom.cmd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ChatRoom4MatchQSCGBean implements Parcelable {

    @SerializedName("room_id")
    private long roomID;
    @SerializedName("ann_id")
    private String publishedUserId;
    @SerializedName("ann_name")
    private String publishedUserName;
    /**
     * Kept as a raw int; isPublishedUserHaveCap treats it as true only for the value 2.
     */
    @SerializedName("ann_cap")
    private int publishedUserCap;
    @SerializedName("ann_t")
    private String publishedUserT;
    @SerializedName("fav_id")
    private String loveUserId;
    @SerializedName("fav_name")
    private String loveUserName;
    @SerializedName("fav_cap")
    private int loveUserCap;
    @SerializedName("fav_t")
    private String loveUserT;
    /**
     * Parceled as a long just after loveUserT; no unit conversion happens here, so it holds
     * whatever number the JSON supplies.
     */
    @SerializedName("time")
    private long time;
    /**
     * Declared, and parceled, before the published user's seat type, which is the reverse of the
     * order used for the other per-user fields.
     */
    @SerializedName("fav_seat_type")
    private int loveUserInSeatType;
    @SerializedName("ann_seat_type")
    private int publishedUserInSeatType;

    public long getRoomID() {
        return roomID;
    }

    public void setRoomID(long roomID) {
        this.roomID = roomID;
    }

    public String getPublishedUserId() {
        return publishedUserId;
    }

    public void setPublishedUserId(String publishedUserId) {
        this.publishedUserId = publishedUserId;
    }

    public String getPublishedUserName() {
        return publishedUserName;
    }

    public void setPublishedUserName(String publishedUserName) {
        this.publishedUserName = publishedUserName;
    }

    public int getPublishedUserCap() {
        return publishedUserCap;
    }

    public void setPublishedUserCap(int publishedUserCap) {
        this.publishedUserCap = publishedUserCap;
    }

    /**
     * True only when the cap value equals exactly 2; for example, a cap of 1 or 3 gives false, and
     * an unset field, which stays 0, also gives false.
     */
    public boolean isPublishedUserHaveCap() {
        return publishedUserCap == 2;
    }

    public String getPublishedUserT() {
        return publishedUserT;
    }

    public void setPublishedUserT(String publishedUserT) {
        this.publishedUserT = publishedUserT;
    }

    public String getLoveUserId() {
        return loveUserId;
    }

    public void setLoveUserId(String loveUserId) {
        this.loveUserId = loveUserId;
    }

    public String getLoveUserName() {
        return loveUserName;
    }

    public void setLoveUserName(String loveUserName) {
        this.loveUserName = loveUserName;
    }

    public int getLoveUserCap() {
        return loveUserCap;
    }

    /**
     * Same rule as isPublishedUserHaveCap, applied to loveUserCap: only the value 2 yields true.
     */
    public boolean isLoveUserHaveCap() {
        return loveUserCap == 2;
    }

    public void setLoveUserCap(int loveUserCap) {
        this.loveUserCap = loveUserCap;
    }

    public String getLoveUserT() {
        return loveUserT;
    }

    public void setLoveUserT(String loveUserT) {
        this.loveUserT = loveUserT;
    }

    public int getPublishedUserInSeatType() {
        return publishedUserInSeatType;
    }

    public void setPublishedUserInSeatType(int publishedUserInSeatType) {
        this.publishedUserInSeatType = publishedUserInSeatType;
    }

    public int getLoveUserInSeatType() {
        return loveUserInSeatType;
    }

    public void setLoveUserInSeatType(int loveUserInSeatType) {
        this.loveUserInSeatType = loveUserInSeatType;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Leaves strings null and numbers 0, so both cap checks return false until a cap of 2 is set.
     */
    public ChatRoom4MatchQSCGBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel layout is twelve values: roomID, published id, name, cap, t, love id, name, cap,
        // t, time, love seat type, then published seat type. The constructor must read the same
        // sequence.
        dest.writeLong(this.roomID);
        dest.writeString(this.publishedUserId);
        dest.writeString(this.publishedUserName);
        dest.writeInt(this.publishedUserCap);
        dest.writeString(this.publishedUserT);
        dest.writeString(this.loveUserId);
        dest.writeString(this.loveUserName);
        dest.writeInt(this.loveUserCap);
        dest.writeString(this.loveUserT);
        dest.writeLong(this.time);
        dest.writeInt(this.loveUserInSeatType);
        dest.writeInt(this.publishedUserInSeatType);
    }

    /**
     * Reads the sequence that writeToParcel produced. The published and love halves have identical
     * types (string, string, int, string), so reading them in swapped order would not fail but
     * would silently exchange the two users.
     */
    protected ChatRoom4MatchQSCGBean(Parcel in) {
        this.roomID = in.readLong();
        this.publishedUserId = in.readString();
        this.publishedUserName = in.readString();
        this.publishedUserCap = in.readInt();
        this.publishedUserT = in.readString();
        this.loveUserId = in.readString();
        this.loveUserName = in.readString();
        this.loveUserCap = in.readInt();
        this.loveUserT = in.readString();
        this.time = in.readLong();
        // Both seat types are ints, so this love-then-published order must match the writes
        // exactly, or the two values trade places.
        this.loveUserInSeatType = in.readInt();
        this.publishedUserInSeatType = in.readInt();
    }

    public static final Creator<ChatRoom4MatchQSCGBean> CREATOR = new Creator<ChatRoom4MatchQSCGBean>() {
        @Override
        public ChatRoom4MatchQSCGBean createFromParcel(Parcel source) {
            return new ChatRoom4MatchQSCGBean(source);
        }

        @Override
        public ChatRoom4MatchQSCGBean[] newArray(int size) {
            return new ChatRoom4MatchQSCGBean[size];
        }
    };
}
