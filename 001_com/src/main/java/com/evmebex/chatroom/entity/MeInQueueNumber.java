/*
 * Carries two integers that Gson parses from the seat_type and no JSON keys, and lets them travel
 * in a Parcel.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MeInQueueNumber implements Parcelable {
    /**
     * The annotation decides which JSON key fills the field, not the field name, so its value must
     * match the server key exactly.
     */
    @SerializedName("seat_type")
    private int seatType;
    @SerializedName("no")
    private int number;

    public int getSeatType() {
        return seatType;
    }

    public void setSeatType(int seatType) {
        this.seatType = seatType;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.seatType);
        dest.writeInt(this.number);
    }

    public MeInQueueNumber() {
    }

    protected MeInQueueNumber(Parcel in) {
        this.seatType = in.readInt();
        this.number = in.readInt();
    }

    public static final Creator<MeInQueueNumber> CREATOR = new Creator<MeInQueueNumber>() {
        @Override
        public MeInQueueNumber createFromParcel(Parcel source) {
            return new MeInQueueNumber(source);
        }

        @Override
        public MeInQueueNumber[] newArray(int size) {
            return new MeInQueueNumber[size];
        }
    };
}
