/*
 * A Parcelable carrying one int, expire, whose unit is not stated here. It goes through writeInt
 * and readInt, so a bean whose value was never set arrives with expire 0.
 */
package com.evmebex.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * projectName：evmebex
 * packageName：com.evmebex.android.common.entity
 * describe：过期时间
 */

public class ExpireBean implements Parcelable {
    private int expire;//过期时间

    public int getExpire() {
        return expire;
    }

    public void setExpire(int expire) {
        this.expire = expire;
    }

    public ExpireBean(){

    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.expire);
    }


    /**
     * Reads the single int written by writeToParcel; any added field needs the same order in both
     * methods.
     */
    protected ExpireBean(Parcel in) {
        this.expire = in.readInt();
    }

    public static final Creator<ExpireBean> CREATOR = new Creator<ExpireBean>() {
        @Override
        public ExpireBean createFromParcel(Parcel source) {
            return new ExpireBean(source);
        }

        @Override
        public ExpireBean[] newArray(int size) {
            return new ExpireBean[size];
        }
    };
}
