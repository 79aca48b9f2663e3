package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The highest level a master may apply with for a game.
 */
public class HighestLevels implements Parcelable {

    private int id;
    private String name;

    public HighestLevels() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
    }

    protected HighestLevels(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
    }

    public static final Creator<HighestLevels> CREATOR = new Creator<HighestLevels>() {
        @Override
        public HighestLevels createFromParcel(Parcel source) {
            return new HighestLevels(source);
        }

        @Override
        public HighestLevels[] newArray(int size) {
            return new HighestLevels[size];
        }
    };
}
