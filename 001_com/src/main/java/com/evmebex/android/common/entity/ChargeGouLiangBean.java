/*
 * A Parcelable wrapper around a single String, from, built with the public no-arg constructor and
 * the setter. writeToParcel and the Parcel constructor handle only that value, so a null from is
 * written and read back as null.
 */
package com.evmebex.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * projectName：evmebex
 * packageName：com.evmebex.android.common.entity
 * describe：充值狗粮实体
 */

public class ChargeGouLiangBean implements Parcelable {
    private String from;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.from);
    }


    public ChargeGouLiangBean() {
    }

    protected ChargeGouLiangBean(Parcel in) {
        this.from = in.readString();
    }

    public static final Creator<ChargeGouLiangBean> CREATOR = new Creator<ChargeGouLiangBean>() {
        @Override
        public ChargeGouLiangBean createFromParcel(Parcel source) {
            return new ChargeGouLiangBean(source);
        }

        @Override
        public ChargeGouLiangBean[] newArray(int size) {
            return new ChargeGouLiangBean[size];
        }
    };
}
