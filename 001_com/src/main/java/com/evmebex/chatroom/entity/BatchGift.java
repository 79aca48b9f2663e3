/*
 * Describes a batch-gift option with an integer id, display text, a gift count and a creation
 * time. Gson fills it from the gift_num and created_time keys, and it is passed between Android
 * components as a Parcelable. Instances compare and hash by id alone.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BatchGift implements Parcelable {
    private int id;
    private String text;
    /**
     * Starts at 1 for objects built with the no-arg constructor, but the Parcel constructor
     * overwrites it with whatever was written, including 0.
     */
    @SerializedName("gift_num")
    private int giftNum = 1;//送礼数量
    @SerializedName("created_time")
    private String createTime;

    public BatchGift() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The two ints and two strings must be read back in this same order; swapping id and giftNum
     * would not throw but would exchange their values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.text);
        dest.writeInt(this.giftNum);
        dest.writeString(this.createTime);
    }

    protected BatchGift(Parcel in) {
        this.id = in.readInt();
        this.text = in.readString();
        this.giftNum = in.readInt();
        this.createTime = in.readString();
    }

    public static final Creator<BatchGift> CREATOR = new Creator<BatchGift>() {
        @Override
        public BatchGift createFromParcel(Parcel source) {
            return new BatchGift(source);
        }

        @Override
        public BatchGift[] newArray(int size) {
            return new BatchGift[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BatchGift batchGift = (BatchGift) o;

        return id == batchGift.id;
    }

    @Override
    public int hashCode() {
        // Returning id directly matches equals: two gifts with id 7 both hash to 7.
        return id;
    }
}
