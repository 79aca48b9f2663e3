/*
 * Holds a single boolean flag and lets it travel inside Android bundles or intents as a
 * Parcelable, writing the flag as one byte and reading it back through CREATOR.
 */
package com.evmebex.android.redpacket.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GlobalRedPackageShow implements Parcelable {
    private boolean have;

    public boolean isHave() {
        return have;
    }

    public void setHave(boolean have) {
        this.have = have;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is written as one byte, 1 for true and 0 for false, and the Parcel constructor
        // must read exactly this one byte back.
        dest.writeByte(this.have ? (byte) 1 : (byte) 0);
    }

    public GlobalRedPackageShow() {
    }

    protected GlobalRedPackageShow(Parcel in) {
        // Any nonzero byte reads as true, so a value written by writeToParcel comes back
        // unchanged.
        this.have = in.readByte() != 0;
    }

    public static final Parcelable.Creator<GlobalRedPackageShow> CREATOR = new Parcelable.Creator<GlobalRedPackageShow>() {
        @Override
        public GlobalRedPackageShow createFromParcel(Parcel source) {
            return new GlobalRedPackageShow(source);
        }

        @Override
        public GlobalRedPackageShow[] newArray(int size) {
            return new GlobalRedPackageShow[size];
        }
    };
}
