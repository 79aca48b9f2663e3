package com.evmebex.android.replay.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A selectable id and name of a master price setting (level, region).
 */
public class SelectIdBean implements Parcelable {

    private int id;
    private String name;

    public SelectIdBean() {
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

    protected SelectIdBean(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
    }

    public static final Creator<SelectIdBean> CREATOR = new Creator<SelectIdBean>() {
        @Override
        public SelectIdBean createFromParcel(Parcel source) {
            return new SelectIdBean(source);
        }

        @Override
        public SelectIdBean[] newArray(int size) {
            return new SelectIdBean[size];
        }
    };
}
