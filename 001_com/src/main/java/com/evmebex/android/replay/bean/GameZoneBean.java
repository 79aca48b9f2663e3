/*
 * Groups a level list and a region list, which Gson fills from the JSON keys named in
 * @SerializedName, and carries both through a Parcel in the order level, then region1.
 */
package com.evmebex.android.replay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GameZoneBean implements Parcelable {
    /**
     * The fields are public and have no accessors, so callers read and assign them directly.
     */
    @SerializedName("level")
    public List<LevelBean> level; // 等级列表
    @SerializedName("region1")
    public List<RegionBean> region1; // 服区大区

    public GameZoneBean() {
    }

    protected GameZoneBean(Parcel in) {
        this.level = in.createTypedArrayList(LevelBean.CREATOR);
        this.region1 = in.createTypedArrayList(RegionBean.CREATOR);
    }

    public static final Creator<GameZoneBean> CREATOR = new Creator<GameZoneBean>() {
        @Override
        public GameZoneBean createFromParcel(Parcel source) {
            return new GameZoneBean(source);
        }

        @Override
        public GameZoneBean[] newArray(int size) {
            return new GameZoneBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the constructor, level before region1. Each list is rebuilt with
        // its element type's CREATOR.
        dest.writeTypedList(this.level);
        dest.writeTypedList(this.region1);
    }
}
