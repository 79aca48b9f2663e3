/*
 * Carries a room id, a user id, an integer status and a pd_id string for a chat room, taken by
 * Gson from the matching JSON keys. Parcelable copies these four fields as long, long, int and
 * String, in that order both ways.
 */
package com.evmebex.chatroom.cmd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ChatRoomOrderChanged implements Parcelable {

    @SerializedName("room_id")
    private long roomId;
    /**
     * user_id is held as a long here, while ChatRoomDataChangedBean holds the same JSON key as a
     * String.
     */
    @SerializedName("user_id")
    private long userId;
    /**
     * The class gives status no named values, and it stays 0 when the JSON has no status key.
     */
    @SerializedName("status")
    private int status;
    @SerializedName("pd_id")
    private String pdID;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getPdID() {
        return pdID;
    }

    public void setPdID(String pdID) {
        this.pdID = pdID;
    }

    public ChatRoomOrderChanged(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // roomId must be written before userId. Both are longs, so reading them in the other order
        // would not fail; it would exchange the two ids.
        dest.writeLong(this.roomId);
        dest.writeLong(this.userId);
        dest.writeInt(this.status);
        dest.writeString(this.pdID);
    }

    protected ChatRoomOrderChanged(Parcel in) {
        this.roomId = in.readLong();
        this.userId = in.readLong();
        this.status = in.readInt();
        this.pdID = in.readString();
    }

    public static final Creator<ChatRoomOrderChanged> CREATOR = new Creator<ChatRoomOrderChanged>() {
        @Override
        public ChatRoomOrderChanged createFromParcel(Parcel source) {
            return new ChatRoomOrderChanged(source);
        }

        @Override
        public ChatRoomOrderChanged[] newArray(int size) {
            return new ChatRoomOrderChanged[size];
        }
    };
}
