/*
 * Holds one gift message that Gson fills from the JSON keys CTT, ST and M, and moves it between
 * components through a Parcel. The nested ChatRoomReceiveGiftBean is parcelled as its own
 * Parcelable. The read order ctt, st, giftBean mirrors writeToParcel exactly.
 */
package com.evmebex.playvideo.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evmebex.chatroom.cmd.bean.ChatRoomReceiveGiftBean;

public class PlayVideoGiftBean implements Parcelable {

    @SerializedName("CTT")
    private int ctt;//消息类型
    @SerializedName("ST")
    private int st;
    @SerializedName("M")
    private ChatRoomReceiveGiftBean giftBean;//礼物消息

    public int getCtt() {
        return ctt;
    }

    public void setCtt(int ctt) {
        this.ctt = ctt;
    }

    public int getSt() {
        return st;
    }

    public void setSt(int st) {
        this.st = st;
    }

    public ChatRoomReceiveGiftBean getGiftBean() {
        return giftBean;
    }

    public void setGiftBean(ChatRoomReceiveGiftBean giftBean) {
        this.giftBean = giftBean;
    }

    /**
     * Gson and callers use this no-argument constructor; the Parcel constructor is reached only
     * through CREATOR.
     */
    public PlayVideoGiftBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ctt);
        dest.writeInt(this.st);
        // writeParcelable records the concrete class name, which is why the read side passes a
        // class loader to resolve it; a null giftBean round-trips as null.
        dest.writeParcelable(this.giftBean, flags);
    }

    protected PlayVideoGiftBean(Parcel in) {
        this.ctt = in.readInt();
        this.st = in.readInt();
        this.giftBean = in.readParcelable(ChatRoomReceiveGiftBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<PlayVideoGiftBean> CREATOR = new Parcelable.Creator<PlayVideoGiftBean>() {
        @Override
        public PlayVideoGiftBean createFromParcel(Parcel source) {
            return new PlayVideoGiftBean(source);
        }

        @Override
        public PlayVideoGiftBean[] newArray(int size) {
            return new PlayVideoGiftBean[size];
        }
    };
}
