/*
 * A Parcelable pair of Strings, a JSON payload and a route name, built with the public no-arg
 * constructor and setters. json is written before routeName and read back in that same order;
 * swapping either side would exchange the two values for the receiver.
 */
package com.evmebex.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * projectName：evmebex
 * packageName：com.evmebex.android.common.entity
 * describe：json数据实体类
 */

public class ComJsonEntity implements Parcelable {
    private String json;
    private String routeName;

    public ComJsonEntity(){

    }

    /**
     * Null values survive the round trip, because writeString(null) reads back as null.
     */
    protected ComJsonEntity(Parcel in) {
        json = in.readString();
        routeName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(json);
        dest.writeString(routeName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ComJsonEntity> CREATOR = new Creator<ComJsonEntity>() {
        @Override
        public ComJsonEntity createFromParcel(Parcel in) {
            return new ComJsonEntity(in);
        }

        @Override
        public ComJsonEntity[] newArray(int size) {
            return new ComJsonEntity[size];
        }
    };

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }
}
