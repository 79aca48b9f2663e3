package com.evmebex.android.me.adapter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A province or a city in the area picker. A province also carries the id of its city array.
 */
public class CityAndProvinceBean implements Parcelable {
    private String name;
    private int arryID;

    public CityAndProvinceBean() {
    }

    protected CityAndProvinceBean(Parcel in) {
        name = in.readString();
        arryID = in.readInt();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getArryID() {
        return arryID;
    }

    public void setArryID(int arryID) {
        this.arryID = arryID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(arryID);
    }

    public static final Creator<CityAndProvinceBean> CREATOR = new Creator<CityAndProvinceBean>() {
        @Override
        public CityAndProvinceBean createFromParcel(Parcel in) {
            return new CityAndProvinceBean(in);
        }

        @Override
        public CityAndProvinceBean[] newArray(int size) {
            return new CityAndProvinceBean[size];
        }
    };
}
