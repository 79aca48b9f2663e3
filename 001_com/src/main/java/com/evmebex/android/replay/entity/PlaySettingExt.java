package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * An extra setting a master fills in when applying for a game: a choice of
 * "array" (choice, between min and max picks) or free "text".
 */
public class PlaySettingExt implements Parcelable {

    private String name;
    private String type;
    private int min;
    private int max;
    private List<String> choice;

    public PlaySettingExt() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public List<String> getChoice() {
        return choice;
    }

    public void setChoice(List<String> choice) {
        this.choice = choice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.type);
        dest.writeInt(this.min);
        dest.writeInt(this.max);
        dest.writeStringList(this.choice);
    }

    protected PlaySettingExt(Parcel in) {
        this.name = in.readString();
        this.type = in.readString();
        this.min = in.readInt();
        this.max = in.readInt();
        this.choice = in.createStringArrayList();
    }

    public static final Creator<PlaySettingExt> CREATOR = new Creator<PlaySettingExt>() {
        @Override
        public PlaySettingExt createFromParcel(Parcel source) {
            return new PlaySettingExt(source);
        }

        @Override
        public PlaySettingExt[] newArray(int size) {
            return new PlaySettingExt[size];
        }
    };
}
