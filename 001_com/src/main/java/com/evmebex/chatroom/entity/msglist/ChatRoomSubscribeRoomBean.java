package com.evmebex.chatroom.entity.msglist;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The "subscribe this room" line: type 1 asks, type 2 shows the room as subscribed.
 */
public class ChatRoomSubscribeRoomBean implements Parcelable {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ChatRoomSubscribeRoomBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
    }

    protected ChatRoomSubscribeRoomBean(Parcel in) {
        this.type = in.readInt();
    }

    public static final Creator<ChatRoomSubscribeRoomBean> CREATOR = new Creator<ChatRoomSubscribeRoomBean>() {
        @Override
        public ChatRoomSubscribeRoomBean createFromParcel(Parcel source) {
            return new ChatRoomSubscribeRoomBean(source);
        }

        @Override
        public ChatRoomSubscribeRoomBean[] newArray(int size) {
            return new ChatRoomSubscribeRoomBean[size];
        }
    };
}
