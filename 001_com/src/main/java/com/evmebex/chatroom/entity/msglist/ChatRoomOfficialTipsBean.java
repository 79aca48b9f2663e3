package com.evmebex.chatroom.entity.msglist;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An announcement line of the room.
 */
public class ChatRoomOfficialTipsBean implements Parcelable {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ChatRoomOfficialTipsBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
    }

    protected ChatRoomOfficialTipsBean(Parcel in) {
        this.content = in.readString();
    }

    public static final Creator<ChatRoomOfficialTipsBean> CREATOR = new Creator<ChatRoomOfficialTipsBean>() {
        @Override
        public ChatRoomOfficialTipsBean createFromParcel(Parcel source) {
            return new ChatRoomOfficialTipsBean(source);
        }

        @Override
        public ChatRoomOfficialTipsBean[] newArray(int size) {
            return new ChatRoomOfficialTipsBean[size];
        }
    };
}
