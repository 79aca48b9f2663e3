/*
 * Holds one batch-gift option: an id, a display text, a gift count and a creation time, filled by
 * Gson from JSON or rebuilt from a Parcel. writeToParcel and the Parcel constructor must use the
 * same field order. Equality and hashing use only the id.
 */
package com.evmebex.android.chatroom;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BatchGift implements Parcelable{

    /**
     * Gson accepts any of the three keys. Gson builds the object through the public no-arg
     * constructor, so the initializer stays in effect and giftNum is 1 when none of the keys is
     * present.
     */
    @SerializedName(value = "giftNum", alternate = {"gift_num", "num"})
    private int giftNum = 1;
    private int id;
    @SerializedName(value = "text", alternate = "num_name")
    private String text;
    @SerializedName("created_time")
    private String createTime;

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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order id, text, giftNum, createTime must match the reads in BatchGift(Parcel).
        // Swapping two writes would, for example, put giftNum into id.
        dest.writeInt(this.id);
        dest.writeString(this.text);
        dest.writeInt(this.giftNum);
        dest.writeString(this.createTime);
    }

    public BatchGift() {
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

        BatchGift que = (BatchGift) o;

        // Only id is compared. Two gifts with id 5 but giftNum 1 and 10 are equal, so list lookups
        // and sets treat them as one entry.
        return id == que.id;

    }

    @Override
    public int hashCode() {
        // The id is the hash, which keeps hashCode consistent with equals.
        return id;
    }
}
