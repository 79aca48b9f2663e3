/*
 * Wraps a list of WzryChartData points so the whole series can travel through an Android Parcel as
 * one object.
 */
package com.evmebex.android.rebindgames.entity.wzry;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class WzryFight implements Parcelable {


    private List<WzryChartData> list;

    public WzryFight() {
    }

    public List<WzryChartData> getList() {
        return list;
    }

    public void setList(List<WzryChartData> list) {
        this.list = list;
    }

    public static final Creator<WzryFight> CREATOR = new Creator<WzryFight>() {
        @Override
        public WzryFight createFromParcel(Parcel in) {
            return new WzryFight(in);
        }

        @Override
        public WzryFight[] newArray(int size) {
            return new WzryFight[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each element is written through its own writeToParcel.
        dest.writeTypedList(list);
    }

    /**
     * Rebuilds each point with WzryChartData.CREATOR. A list written as null comes back as null,
     * not as an empty list.
     */
    protected WzryFight(Parcel in) {
        list = in.createTypedArrayList(WzryChartData.CREATOR);
    }
}
