/*
 * Holds win, win rate, total, and a pattern value with its text for one entry, all as strings that
 * travel through an Android Parcel.
 */
package com.evmebex.android.rebindgames.entity.wzry;

import android.os.Parcel;
import android.os.Parcelable;

public class WzryMatching implements Parcelable {

    private String win;
    private String winrate;
    private String total;
    private String pattern;
    private String pattern_txt;

    /**
     * All fields stay null until they are set.
     */
    public WzryMatching() {
    }

    public String getWin() {
        return win;
    }

    public void setWin(String win) {
        this.win = win;
    }

    public String getWinrate() {
        return winrate;
    }

    public void setWinrate(String winrate) {
        this.winrate = winrate;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public String getPattern_txt() {
        return pattern_txt;
    }

    public void setPattern_txt(String pattern_txt) {
        this.pattern_txt = pattern_txt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes win, winrate, total, pattern and pattern_txt. The Parcel constructor declared below
     * reads them back in this same order, so the two must be kept aligned.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(win);
        dest.writeString(winrate);
        dest.writeString(total);
        dest.writeString(pattern);
        dest.writeString(pattern_txt);
    }


    /**
     * The framework uses this entry point to rebuild instances and arrays.
     */
    public static final Creator<WzryMatching> CREATOR = new Creator<WzryMatching>() {
        @Override
        public WzryMatching createFromParcel(Parcel in) {
            return new WzryMatching(in);
        }

        @Override
        public WzryMatching[] newArray(int size) {
            return new WzryMatching[size];
        }
    };

    /**
     * Mirrors writeToParcel field by field, so null strings written there come back as null here.
     */
    protected WzryMatching(Parcel in) {
        win = in.readString();
        winrate = in.readString();
        total = in.readString();
        pattern = in.readString();
        pattern_txt = in.readString();
    }
}
