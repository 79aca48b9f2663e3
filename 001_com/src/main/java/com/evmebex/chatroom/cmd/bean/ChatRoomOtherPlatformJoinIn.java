/*
 * Carries the id of a previous room, the id of the current room and the current room's template
 * number. Gson takes these from the keys old, current and template, and they are copied through an
 * Android Parcel as long, long and int.
 */
package com.evmebex.chatroom.cmd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ChatRoomOtherPlatformJoinIn implements Parcelable {

    /**
     * The Java names differ from the short JSON keys, so renaming these fields is harmless, while
     * changing the annotations changes which keys Gson reads.
     */
    @SerializedName("old")
    private long oldRoomID;
    @SerializedName("current")
    private long currentRoomID;
    @SerializedName("template")
    private int currentRoomTemplate;

    public long getOldRoomID() {
        return oldRoomID;
    }

    public void setOldRoomID(long oldRoomID) {
        this.oldRoomID = oldRoomID;
    }

    public long getCurrentRoomID() {
        return currentRoomID;
    }

    public void setCurrentRoomID(long currentRoomID) {
        this.currentRoomID = currentRoomID;
    }

    public int getCurrentRoomTemplate() {
        return currentRoomTemplate;
    }

    public void setCurrentRoomTemplate(int currentRoomTemplate) {
        this.currentRoomTemplate = currentRoomTemplate;
    }

    public ChatRoomOtherPlatformJoinIn() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // oldRoomID is written first and currentRoomID second. Both are longs, so reading them in
        // the other order would not fail; it would swap the previous and current room.
        dest.writeLong(this.oldRoomID);
        dest.writeLong(this.currentRoomID);
        dest.writeInt(this.currentRoomTemplate);
    }

    protected ChatRoomOtherPlatformJoinIn(Parcel in) {
        this.oldRoomID = in.readLong();
        this.currentRoomID = in.readLong();
        this.currentRoomTemplate = in.readInt();
    }

    public static final Creator<ChatRoomOtherPlatformJoinIn> CREATOR = new Creator<ChatRoomOtherPlatformJoinIn>() {
        @Override
        public ChatRoomOtherPlatformJoinIn createFromParcel(Parcel source) {
            return new ChatRoomOtherPlatformJoinIn(source);
        }

        // Returns an array of the requested size with every slot null.
        @Override
        public ChatRoomOtherPlatformJoinIn[] newArray(int size) {
            return new ChatRoomOtherPlatformJoinIn[size];
        }
    };
}
