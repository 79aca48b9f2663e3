/*
 * Carries the summary for a finished call, mapped from JSON by Gson and passed as a Parcelable.
 * Money and duration values stay strings exactly as received, so any formatting or arithmetic
 * happens elsewhere. Only giftIncome and sessionId use @SerializedName keys ("gift_income" and
 * "session_id"); the other fields match JSON keys by their field names.
 */
package com.evmebex.voice.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CallFinishCardBean implements Parcelable {
    //消费
    private String consume;
    //收益
    private String income;
    //礼物收益
    @SerializedName("gift_income")
    private String giftIncome;
    //通话时长
    private String duration;
    /**
     * Plain int with no JSON renaming; in the parcel it sits between duration and sessionId.
     */
    private int sub;
    //通话ID
    @SerializedName("session_id")
    private String sessionId;

    public String getConsume() {
        return consume;
    }

    public void setConsume(String consume) {
        this.consume = consume;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getGiftIncome() {
        return giftIncome;
    }

    public void setGiftIncome(String giftIncome) {
        this.giftIncome = giftIncome;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getSub() {
        return sub;
    }

    public void setSub(int sub) {
        this.sub = sub;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.consume);
        dest.writeString(this.income);
        dest.writeString(this.giftIncome);
        dest.writeString(this.duration);
        dest.writeInt(this.sub);
        dest.writeString(this.sessionId);
    }

    public CallFinishCardBean() {
    }

    protected CallFinishCardBean(Parcel in) {
        this.consume = in.readString();
        this.income = in.readString();
        this.giftIncome = in.readString();
        this.duration = in.readString();
        this.sub = in.readInt();
        this.sessionId = in.readString();
    }

    public static final Parcelable.Creator<CallFinishCardBean> CREATOR = new Parcelable.Creator<CallFinishCardBean>() {
        @Override
        public CallFinishCardBean createFromParcel(Parcel source) {
            return new CallFinishCardBean(source);
        }

        @Override
        public CallFinishCardBean[] newArray(int size) {
            return new CallFinishCardBean[size];
        }
    };
}
