package com.evmebex.chatroom.cmd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.vip.VipBean;

/**
 * Extra data of a seat change: the VIP decoration of the user who moved.
 */
public class ChatRoomChangedExtBean extends VipBean implements Parcelable {

    public ChatRoomChangedExtBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    protected ChatRoomChangedExtBean(Parcel in) {
        super(in);
    }

    public static final Creator<ChatRoomChangedExtBean> CREATOR = new Creator<ChatRoomChangedExtBean>() {
        @Override
        public ChatRoomChangedExtBean createFromParcel(Parcel source) {
            return new ChatRoomChangedExtBean(source);
        }

        @Override
        public ChatRoomChangedExtBean[] newArray(int size) {
            return new ChatRoomChangedExtBean[size];
        }
    };
}
