/*
 * Pairs a string id with an int unitprice and passes the pair between Android components as a
 * Parcelable. writeToParcel writes id, then unitprice, and the Parcel constructor reads them in
 * that order, so the two methods must change together.
 */
package com.evmebex.android.replay.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsPriceBean implements Parcelable {
    private String id;
    private int unitprice;

    public GoodsPriceBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getUnitprice() {
        return unitprice;
    }

    public void setUnitprice(int unitprice) {
        this.unitprice = unitprice;
    }

    /**
     * Reads id before unitprice to match the writer; an id written as null comes back null.
     */
    protected GoodsPriceBean(Parcel in) {
        this.id = in.readString();
        this.unitprice = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.unitprice);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GoodsPriceBean> CREATOR = new Creator<GoodsPriceBean>() {
        @Override
        public GoodsPriceBean createFromParcel(Parcel source) {
            return new GoodsPriceBean(source);
        }

        @Override
        public GoodsPriceBean[] newArray(int size) {
            return new GoodsPriceBean[size];
        }
    };
}
