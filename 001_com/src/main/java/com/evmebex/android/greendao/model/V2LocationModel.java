package com.evmebex.android.greendao.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The location of a user: coordinates, city and the distance to the viewer. -1 means not set.
 */
public class V2LocationModel implements Parcelable {

    private double latitude = -1;
    private double longtitude = -1;
    private String city;
    private double dis = -1;

    public V2LocationModel() {
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongtitude() {
        return longtitude;
    }

    public void setLongtitude(double longtitude) {
        this.longtitude = longtitude;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public double getDis() {
        return dis;
    }

    public void setDis(double dis) {
        this.dis = dis;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longtitude);
        dest.writeString(this.city);
        dest.writeDouble(this.dis);
    }

    protected V2LocationModel(Parcel in) {
        this.latitude = in.readDouble();
        this.longtitude = in.readDouble();
        this.city = in.readString();
        this.dis = in.readDouble();
    }

    public static final Creator<V2LocationModel> CREATOR = new Creator<V2LocationModel>() {
        @Override
        public V2LocationModel createFromParcel(Parcel source) {
            return new V2LocationModel(source);
        }

        @Override
        public V2LocationModel[] newArray(int size) {
            return new V2LocationModel[size];
        }
    };
}
