/*
 * Extends the call command with the fields of a call card (type, title, rewards, gift, record and
 * interval) and appends its own parcel section after the inherited one. CREATOR rebuilds instances
 * through the protected Parcel constructor, which reads the base section via super(in) before
 * reading its own.
 */
package com.evmebex.voice.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VoiceCallCardBean extends VoiceCallCMDBean implements Parcelable {
    //卡片基本属性
    //卡片类型
    @SerializedName("card_type")
    private int cardType;
    //卡片标题
    @SerializedName("title")
    private String title;
    //回报信息
    @SerializedName("rewards")
    private String rewards;
    //礼物id
    @SerializedName("gift_id")
    private String giftId;
    //礼物个数
    @SerializedName("gift_num")
    private int giftNum;
    //通话记录ID
    @SerializedName("record_id")
    private int recordId;
    //间隔时间
    @SerializedName("interval_time")
    private int intervalTime;

    private boolean isShared;
    /**
     * Declared last, but written and read first in the card section of the parcel.
     */
    @SerializedName("card_id")
    private String cardId;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRewards() {
        return rewards;
    }

    public void setRewards(String rewards) {
        this.rewards = rewards;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public int getIntervalTime() {
        return intervalTime;
    }

    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }

    public boolean isShared() {
        return isShared;
    }

    public void setShared(boolean shared) {
        isShared = shared;
    }

    public VoiceCallCardBean(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This call must come first, because the Parcel constructor's super(in) reads the base
        // fields before it reads cardId.
        super.writeToParcel(dest, flags);
        dest.writeString(this.cardId);
        dest.writeInt(this.cardType);
        dest.writeString(this.title);
        dest.writeString(this.rewards);
        dest.writeString(this.giftId);
        dest.writeInt(this.giftNum);
        dest.writeInt(this.recordId);
        dest.writeInt(this.intervalTime);
        // The boolean travels as one byte, 1 or 0, and the reader treats any nonzero byte as true.
        dest.writeByte(this.isShared ? (byte) 1 : (byte) 0);
    }

    protected VoiceCallCardBean(Parcel in) {
        // Reads the card fields in the exact order writeToParcel wrote them, from cardId to
        // isShared.
        super(in);
        this.cardId = in.readString();
        this.cardType = in.readInt();
        this.title = in.readString();
        this.rewards = in.readString();
        this.giftId = in.readString();
        this.giftNum = in.readInt();
        this.recordId = in.readInt();
        this.intervalTime = in.readInt();
        this.isShared = in.readByte() != 0;
    }

    /**
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array of the
     * given size with every slot null.
     */
    public static final Parcelable.Creator<VoiceCallCardBean> CREATOR = new Parcelable.Creator<VoiceCallCardBean>() {
        @Override
        public VoiceCallCardBean createFromParcel(Parcel source) {
            return new VoiceCallCardBean(source);
        }

        @Override
        public VoiceCallCardBean[] newArray(int size) {
            return new VoiceCallCardBean[size];
        }
    };
}
