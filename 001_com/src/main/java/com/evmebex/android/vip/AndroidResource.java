/*
 * Holds three image references for the 1x, 2x and 3x densities, filled by Gson from the JSON keys
 * "1x", "2x" and "3x", and passed between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor must handle the three strings in the same order (oneX, twoX, threeX),
 * because a Parcel is read back purely by position.
 */
package com.evmebex.android.vip;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AndroidResource implements Parcelable {
    @SerializedName("1x")
    private String oneX;
    @SerializedName("2x")
    private String twoX;
    @SerializedName("3x")
    private String threeX;

    public String getOneX() {
        return oneX;
    }

    public void setOneX(String oneX) {
        this.oneX = oneX;
    }

    public String getTwoX() {
        return twoX;
    }

    public void setTwoX(String twoX) {
        this.twoX = twoX;
    }

    public String getThreeX() {
        return threeX;
    }

    public void setThreeX(String threeX) {
        this.threeX = threeX;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.oneX);
        dest.writeString(this.twoX);
        dest.writeString(this.threeX);
    }

    public AndroidResource() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote; swapping two reads would silently swap
     * densities.
     */
    protected AndroidResource(Parcel in) {
        this.oneX = in.readString();
        this.twoX = in.readString();
        this.threeX = in.readString();
    }

    public static final Parcelable.Creator<AndroidResource> CREATOR = new Parcelable.Creator<AndroidResource>() {
        @Override
        public AndroidResource createFromParcel(Parcel source) {
            return new AndroidResource(source);
        }

        @Override
        public AndroidResource[] newArray(int size) {
            return new AndroidResource[size];
        }
    };
}
