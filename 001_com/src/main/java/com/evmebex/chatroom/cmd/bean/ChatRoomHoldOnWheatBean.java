/*
 * Describes a chat room seat event: room, seat, seat type, event code, rtmp, room token, room name
 * and user id, filled by Gson and written to and read from an Android Parcel. The Parcel order is
 * roomId, seatId, seatType, event, rtmp, room_name, room_token, user_id, which differs from the
 * declaration order. The constructor follows the write order, and any change has to keep both in
 * step.
 */
package com.evmebex.chatroom.cmd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ChatRoomHoldOnWheatBean implements Parcelable {

    @SerializedName("room_id")
    private long roomId;
    @SerializedName("seat_id")
    private String seatId;
    @SerializedName("seat_type")
    private int seatType;
    /**
     * The fields from rtmp down carry no SerializedName, so under Gson's default naming their JSON
     * keys are the field names exactly, snake_case included.
     */
    private String rtmp;
    private int event;
    private String room_token;
    private String room_name;
    private String user_id;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getSeatId() {
        return seatId;
    }

    public void setSeatId(String seatId) {
        this.seatId = seatId;
    }

    public int getSeatType() {
        return seatType;
    }

    public void setSeatType(int seatType) {
        this.seatType = seatType;
    }

    public String getRtmp() {
        return rtmp;
    }

    public void setRtmp(String rtmp) {
        this.rtmp = rtmp;
    }

    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public String getRoom_name() {
        return room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public String getRoom_token() {
        return room_token;
    }

    public void setRoom_token(String room_token) {
        this.room_token = room_token;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public ChatRoomHoldOnWheatBean(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.roomId);
        dest.writeString(this.seatId);
        dest.writeInt(this.seatType);
        // event is written before rtmp, and room_name before room_token, which is not their
        // declaration order. Reading them back in declaration order would put values into the
        // wrong fields.
        dest.writeInt(this.event);
        dest.writeString(this.rtmp);
        dest.writeString(this.room_name);
        dest.writeString(this.room_token);
        dest.writeString(this.user_id);
    }

    /**
     * Reads in exactly the writeToParcel order. room_name and room_token are both Strings, so
     * swapping them here would not fail; it would silently exchange the two values.
     */
    protected ChatRoomHoldOnWheatBean(Parcel in) {
        this.roomId = in.readLong();
        this.seatId = in.readString();
        this.seatType = in.readInt();
        this.event = in.readInt();
        this.rtmp = in.readString();
        this.room_name = in.readString();
        this.room_token = in.readString();
        this.user_id = in.readString();
    }

    public static final Creator<ChatRoomHoldOnWheatBean> CREATOR = new Creator<ChatRoomHoldOnWheatBean>() {
        @Override
        public ChatRoomHoldOnWheatBean createFromParcel(Parcel source) {
            return new ChatRoomHoldOnWheatBean(source);
        }

        @Override
        public ChatRoomHoldOnWheatBean[] newArray(int size) {
            return new ChatRoomHoldOnWheatBean[size];
        }
    };
}
