package com.evmebex.android.greendao.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One figure of a role's game history, shown on the role cards: a name, a number, its unit and
 * the text before the number.
 */
public class GameHistoryData implements Parcelable, java.io.Serializable {

    private String h_name;
    private String h_num;
    private String h_unit;
    private String h_before;

    public GameHistoryData() {
    }

    public String getH_name() {
        return h_name;
    }

    public void setH_name(String h_name) {
        this.h_name = h_name;
    }

    public String getH_num() {
        return h_num;
    }

    public void setH_num(String h_num) {
        this.h_num = h_num;
    }

    public String getH_unit() {
        return h_unit;
    }

    public void setH_unit(String h_unit) {
        this.h_unit = h_unit;
    }

    public String getH_before() {
        return h_before;
    }

    public void setH_before(String h_before) {
        this.h_before = h_before;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.h_name);
        dest.writeString(this.h_num);
        dest.writeString(this.h_unit);
        dest.writeString(this.h_before);
    }

    protected GameHistoryData(Parcel in) {
        this.h_name = in.readString();
        this.h_num = in.readString();
        this.h_unit = in.readString();
        this.h_before = in.readString();
    }

    public static final Creator<GameHistoryData> CREATOR = new Creator<GameHistoryData>() {
        @Override
        public GameHistoryData createFromParcel(Parcel source) {
            return new GameHistoryData(source);
        }

        @Override
        public GameHistoryData[] newArray(int size) {
            return new GameHistoryData[size];
        }
    };
}
