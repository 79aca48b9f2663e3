/*
 * Carries a single activity string and parcels it as one writeString/readString pair.
 */
package com.evmebex.android.replay.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PlayDiscountInfo implements Parcelable {

    /**
     * Declared without an access modifier, so classes in this package can read and write it
     * directly as well as through the getter and setter.
     */
    String activity;

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public PlayDiscountInfo(){}

    public static final Creator<PlayDiscountInfo> CREATOR = new Creator<PlayDiscountInfo>() {
        @Override
        public PlayDiscountInfo createFromParcel(Parcel source) {
            return new PlayDiscountInfo(source);
        }

        @Override
        public PlayDiscountInfo[] newArray(int size) {
            return new PlayDiscountInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.activity);
    }

    protected PlayDiscountInfo(Parcel in) {
        this.activity = in.readString();
    }
}
