/*
 * Holds a room id, a mute int and a content string, and copies them across Parcels as a long, an
 * int and a string, in that order. The fields keep snake_case names with no annotations, so any
 * name-based mapping sees room_id, mute and content exactly as written.
 */
package com.evmebex.chatroom.cmd.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatRoomBannedAndOutBean implements Parcelable {


    private long room_id;
    /**
     * Stored as a raw int that nothing here interprets; an unset field is 0.
     */
    private int mute;
    private String content;

    public long getRoom_id() {
        return room_id;
    }

    public void setRoom_id(long room_id) {
        this.room_id = room_id;
    }

    public int getMute() {
        return mute;
    }

    public void setMute(int mute) {
        this.mute = mute;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ChatRoomBannedAndOutBean() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.room_id);
        dest.writeInt(this.mute);
        dest.writeString(this.content);
    }

    /**
     * Must read the long, the int and the string in the order writeToParcel wrote them, or the
     * stream is misread.
     */
    protected ChatRoomBannedAndOutBean(Parcel in) {
        this.room_id = in.readLong();
        this.mute = in.readInt();
        this.content = in.readString();
    }

    public static final Creator<ChatRoomBannedAndOutBean> CREATOR = new Creator<ChatRoomBannedAndOutBean>() {
        @Override
        public ChatRoomBannedAndOutBean createFromParcel(Parcel source) {
            return new ChatRoomBannedAndOutBean(source);
        }

        @Override
        public ChatRoomBannedAndOutBean[] newArray(int size) {
            return new ChatRoomBannedAndOutBean[size];
        }
    };
}
