/*
 * Carries the room id and a description text for a chat room rejection, read from JSON by Gson and
 * passed between Android components as a Parcelable.
 */
package com.evmebex.chatroom.cmd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ChatRoomRejectedBean implements Parcelable {
    /**
     * Gson fills this from "id" or, in the other message shape, from "room_id", and writes "id"
     * when serializing.
     */
    @SerializedName(value = "id",alternate = "room_id")
    private long roomId;
    private String desc;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public ChatRoomRejectedBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.roomId);
        dest.writeString(this.desc);
    }

    protected ChatRoomRejectedBean(Parcel in) {
        this.roomId = in.readLong();
        this.desc = in.readString();
    }

    /**
     * Android requires this public static CREATOR to rebuild the bean from a Parcel.
     */
    public static final Parcelable.Creator<ChatRoomRejectedBean> CREATOR = new Parcelable.Creator<ChatRoomRejectedBean>() {
        @Override
        public ChatRoomRejectedBean createFromParcel(Parcel source) {
            return new ChatRoomRejectedBean(source);
        }

        @Override
        public ChatRoomRejectedBean[] newArray(int size) {
            return new ChatRoomRejectedBean[size];
        }
    };
}
