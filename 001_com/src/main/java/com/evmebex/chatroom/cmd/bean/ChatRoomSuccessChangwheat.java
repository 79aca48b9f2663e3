/*
 * Holds a room id, two seat values, a user id and name, and mute, role and t values for a chat
 * room event. Getters and setters expose each field, and Parcel support lets the bean move between
 * Android components. The Parcel form writes all eight fields in one fixed order that the Parcel
 * constructor reads back.
 */
package com.evmebex.chatroom.cmd.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatRoomSuccessChangwheat implements Parcelable{
    private long room_id;
    /**
     * Seats are kept as strings, so any text the source supplies is stored as given; an absent
     * value stays null and is written to the Parcel as null.
     */
    private String from_seat;
    private String to_seat;
    private int mute;
    private int user_id;
    private String username;
    private String t;
    private int role;

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public long getRoom_id() {
        return room_id;
    }

    public void setRoom_id(long room_id) {
        this.room_id = room_id;
    }

    public String getFrom_seat() {
        return from_seat;
    }

    public void setFrom_seat(String from_seat) {
        this.from_seat = from_seat;
    }

    public String getTo_seat() {
        return to_seat;
    }

    public void setTo_seat(String to_seat) {
        this.to_seat = to_seat;
    }

    public int getMute() {
        return mute;
    }

    public void setMute(int mute) {
        this.mute = mute;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    /**
     * Public no-arg constructor; every field starts at 0 or null until a setter runs.
     */
    public ChatRoomSuccessChangwheat() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the eight fields in declaration order. The Parcel constructor reads them back in the
     * same sequence, so adding or moving a field means changing both places alike, or each later
     * value lands in the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.room_id);
        dest.writeString(this.from_seat);
        dest.writeString(this.to_seat);
        dest.writeInt(this.mute);
        dest.writeInt(this.user_id);
        dest.writeString(this.username);
        dest.writeString(this.t);
        dest.writeInt(this.role);
    }

    /**
     * Reads in exactly the order writeToParcel wrote. Reading an int where a string was written
     * would misalign every field after it.
     */
    protected ChatRoomSuccessChangwheat(Parcel in) {
        this.room_id = in.readLong();
        this.from_seat = in.readString();
        this.to_seat = in.readString();
        this.mute = in.readInt();
        this.user_id = in.readInt();
        this.username = in.readString();
        this.t = in.readString();
        this.role = in.readInt();
    }

    /**
     * Android requires this public static CREATOR to rebuild the bean from a Parcel and to make
     * typed arrays of it.
     */
    public static final Parcelable.Creator<ChatRoomSuccessChangwheat> CREATOR = new Parcelable.Creator<ChatRoomSuccessChangwheat>() {
        @Override
        public ChatRoomSuccessChangwheat createFromParcel(Parcel source) {
            return new ChatRoomSuccessChangwheat(source);
        }

        @Override
        public ChatRoomSuccessChangwheat[] newArray(int size) {
            return new ChatRoomSuccessChangwheat[size];
        }
    };
}
