/*
 * Holds the rtmp address, room name, room token and user id of a publish response. Gson maps these
 * from JSON, and the object is carried across components as a Parcel.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PublishData implements Parcelable {

    /**
     * This is the only field without SerializedName, so Gson reads it from the rtmp key by its
     * field name.
     */
    private String rtmp;
    /**
     * The other three fields map snake_case JSON keys onto camelCase names.
     */
    @SerializedName("room_name")
    private String roomName;
    @SerializedName("room_token")
    private String roomToken;
    @SerializedName("user_id")
    private String userId;

    public String getRtmp() {
        return rtmp;
    }

    public void setRtmp(String rtmp) {
        this.rtmp = rtmp;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomToken() {
        return roomToken;
    }

    public void setRoomToken(String roomToken) {
        this.roomToken = roomToken;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.rtmp);
        dest.writeString(this.roomName);
        dest.writeString(this.roomToken);
        dest.writeString(this.userId);
    }

    public PublishData() {
    }

    protected PublishData(Parcel in) {
        this.rtmp = in.readString();
        this.roomName = in.readString();
        this.roomToken = in.readString();
        this.userId = in.readString();
    }

    public static final Parcelable.Creator<PublishData> CREATOR = new Parcelable.Creator<PublishData>() {
        @Override
        public PublishData createFromParcel(Parcel source) {
            return new PublishData(source);
        }

        @Override
        public PublishData[] newArray(int size) {
            return new PublishData[size];
        }
    };
}
