/*
 * Holds an image reference, a win rate and a win count for one hero entry, all as strings, and
 * passes them through an Android Parcel.
 */
package com.evmebex.android.rebindgames.entity.wzry;

import android.os.Parcel;
import android.os.Parcelable;

public class WzryHero implements Parcelable {

    private String imgurl;
    private String winRate;
    private String winNum;

    public WzryHero() {
    }

    /**
     * Reads imgurl, winRate and winNum in the order writeToParcel writes them, so the two methods
     * must change together.
     */
    protected WzryHero(Parcel in) {
        imgurl = in.readString();
        winRate = in.readString();
        winNum = in.readString();
    }

    public static final Creator<WzryHero> CREATOR = new Creator<WzryHero>() {
        @Override
        public WzryHero createFromParcel(Parcel in) {
            return new WzryHero(in);
        }

        @Override
        public WzryHero[] newArray(int size) {
            return new WzryHero[size];
        }
    };

    /**
     * This fixed write order is mirrored by the Parcel constructor. Null fields are written as
     * null and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imgurl);
        dest.writeString(winRate);
        dest.writeString(winNum);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getWinRate() {
        return winRate;
    }

    public void setWinRate(String winRate) {
        this.winRate = winRate;
    }

    public String getWinNum() {
        return winNum;
    }

    public void setWinNum(String winNum) {
        this.winNum = winNum;
    }
}
