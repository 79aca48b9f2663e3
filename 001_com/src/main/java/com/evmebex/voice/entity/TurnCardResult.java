/*
 * Holds the response of a card-turn request as Gson parses it: the card under the JSON key "data",
 * a text under "deac", and a played count kept as a string under "played_num". It also travels as
 * a Parcelable, in the field order card, desc, playedNum.
 */
package com.evmebex.voice.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TurnCardResult implements Parcelable {
    @SerializedName("data")
    private VoiceCallCardBean card;
    @SerializedName("deac")
    private String desc;
    @SerializedName("played_num")
    private String playedNum;

    public VoiceCallCardBean getCard() {
        return card;
    }

    public void setCard(VoiceCallCardBean card) {
        this.card = card;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPlayedNum() {
        return playedNum;
    }

    public void setPlayedNum(String playedNum) {
        this.playedNum = playedNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nests the card as a Parcelable, rebuilt with VoiceCallCardBean's class loader; a null
        // card round-trips as null, and the reads in the Parcel constructor must keep this order.
        dest.writeParcelable(this.card, flags);
        dest.writeString(this.desc);
        dest.writeString(this.playedNum);
    }

    public TurnCardResult() {
    }

    protected TurnCardResult(Parcel in) {
        this.card = in.readParcelable(VoiceCallCardBean.class.getClassLoader());
        this.desc = in.readString();
        this.playedNum = in.readString();
    }

    public static final Parcelable.Creator<TurnCardResult> CREATOR = new Parcelable.Creator<TurnCardResult>() {
        @Override
        public TurnCardResult createFromParcel(Parcel source) {
            return new TurnCardResult(source);
        }

        @Override
        public TurnCardResult[] newArray(int size) {
            return new TurnCardResult[size];
        }
    };
}
