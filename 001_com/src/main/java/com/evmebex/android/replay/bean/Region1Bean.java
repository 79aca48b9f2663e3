package com.evmebex.android.replay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A top-level region a master accepts, with its sub-regions.
 */
public class Region1Bean implements Parcelable {

    private int id;
    private String name;
    private List<IdNameBean> region2;

    public Region1Bean() {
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

    public List<IdNameBean> getRegion2() {
        return region2;
    }

    public void setRegion2(List<IdNameBean> region2) {
        this.region2 = region2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeTypedList(this.region2);
    }

    protected Region1Bean(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.region2 = in.createTypedArrayList(IdNameBean.CREATOR);
    }

    public static final Creator<Region1Bean> CREATOR = new Creator<Region1Bean>() {
        @Override
        public Region1Bean createFromParcel(Parcel source) {
            return new Region1Bean(source);
        }

        @Override
        public Region1Bean[] newArray(int size) {
            return new Region1Bean[size];
        }
    };
}
