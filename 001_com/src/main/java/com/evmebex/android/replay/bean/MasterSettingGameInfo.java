/*
 * Holds two lists of Integer ids, level_id and region_id, and passes them between Android
 * components as a Parcelable. It writes region_id before level_id and reads them back in that
 * order.
 */
package com.evmebex.android.replay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MasterSettingGameInfo implements Parcelable {

    private ArrayList<Integer> level_id;
    private ArrayList<Integer> region_id;

    public MasterSettingGameInfo() {
    }

    public ArrayList<Integer> getRegion_id() {
        return region_id;
    }

    public void setRegion_id(ArrayList<Integer> region_id) {
        this.region_id = region_id;
    }

    public ArrayList<Integer> getLevel_id() {
        return level_id;
    }

    public void setLevel_id(ArrayList<Integer> level_id) {
        this.level_id = level_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected MasterSettingGameInfo(Parcel in) {
        // The lists are created empty first because readList appends into an existing list. A list
        // written as null therefore arrives as an empty list, not null.
        this.level_id = new ArrayList<>();
        this.region_id = new ArrayList<>();
        // same order as writeToParcel: region_id first, then level_id
        in.readList(this.region_id, Integer.class.getClassLoader());
        in.readList(this.level_id, Integer.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList stores the size and then each Integer with a type tag, which readList uses to
        // rebuild the Integer values.
        dest.writeList(this.region_id);
        dest.writeList(this.level_id);
    }


    public static final Creator<MasterSettingGameInfo> CREATOR = new Creator<MasterSettingGameInfo>() {
        @Override
        public MasterSettingGameInfo createFromParcel(Parcel source) {
            return new MasterSettingGameInfo(source);
        }

        @Override
        public MasterSettingGameInfo[] newArray(int size) {
            return new MasterSettingGameInfo[size];
        }
    };
}
