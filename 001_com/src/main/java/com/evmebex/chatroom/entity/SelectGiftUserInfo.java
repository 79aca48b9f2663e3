/*
 * Gathers what a gift-sending flow has selected: the room id, the GiftEntity, the selection
 * position, the receiver user and a BatchGift. It carries them together as one Parcel. Setters
 * store the references as given, and each nested object travels as its own Parcelable.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.chatroom.BatchGift;
import com.evmebex.android.chatroom.ChatRoomUserEntity;

public class SelectGiftUserInfo implements Parcelable {

    private long roomId;
    private GiftEntity giftEntity;
    private int selectPage;    //页下标
    private int selectIndex;   //选中的接受礼物人item index
    private ChatRoomUserEntity receiverUser;
    private BatchGift batchGift;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public GiftEntity getGiftEntity() {
        return giftEntity;
    }

    public void setGiftEntity(GiftEntity giftEntity) {
        this.giftEntity = giftEntity;
    }

    public int getSelectPage() {
        return selectPage;
    }

    public void setSelectPage(int selectPage) {
        this.selectPage = selectPage;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public ChatRoomUserEntity getReceiverUser() {
        return receiverUser;
    }

    public void setReceiverUser(ChatRoomUserEntity receiverUser) {
        this.receiverUser = receiverUser;
    }

    public BatchGift getBatchGift() {
        return batchGift;
    }

    public void setBatchGift(BatchGift batchGift) {
        this.batchGift = batchGift;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.roomId);
        dest.writeParcelable(this.giftEntity, flags);
        // The two indexes sit between the gift and the receiver, and the constructor must read
        // them at this same point.
        dest.writeInt(this.selectPage);
        dest.writeInt(this.selectIndex);
        dest.writeParcelable(this.receiverUser, flags);
        dest.writeParcelable(this.batchGift, flags);
    }

    public SelectGiftUserInfo() {
    }

    protected SelectGiftUserInfo(Parcel in) {
        this.roomId = in.readLong();
        // Each nested read passes the class loader of the expected type, so the platform can
        // rebuild the object from the recorded class name.
        this.giftEntity = in.readParcelable(GiftEntity.class.getClassLoader());
        this.selectPage = in.readInt();
        this.selectIndex = in.readInt();
        this.receiverUser = in.readParcelable(ChatRoomUserEntity.class.getClassLoader());
        this.batchGift = in.readParcelable(BatchGift.class.getClassLoader());
    }

    public static final Parcelable.Creator<SelectGiftUserInfo> CREATOR = new Parcelable.Creator<SelectGiftUserInfo>() {
        @Override
        public SelectGiftUserInfo createFromParcel(Parcel source) {
            return new SelectGiftUserInfo(source);
        }

        @Override
        public SelectGiftUserInfo[] newArray(int size) {
            return new SelectGiftUserInfo[size];
        }
    };
}
