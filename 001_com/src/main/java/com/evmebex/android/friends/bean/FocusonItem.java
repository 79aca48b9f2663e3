/*
 * Holds a count string plus a list of FocusonBean items and lets both travel through a Parcel.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, count first
 * and then the typed list, and CREATOR rebuilds instances from that data.
 */
package com.evmebex.android.friends.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FocusonItem implements Parcelable {

    private String count;

    private ArrayList<FocusonBean> list;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public ArrayList<FocusonBean> getList() {
        return list;
    }

    public void setList(ArrayList<FocusonBean> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.count);
        dest.writeTypedList(this.list);
    }

    public FocusonItem() {
    }

    protected FocusonItem(Parcel in) {
        this.count = in.readString();
        // createTypedArrayList pairs with writeTypedList above and relies on FocusonBean.CREATOR
        // to rebuild each element.
        this.list = in.createTypedArrayList(FocusonBean.CREATOR);
    }

    public static final Creator<FocusonItem> CREATOR = new Creator<FocusonItem>() {
        @Override
        public FocusonItem createFromParcel(Parcel source) {
            return new FocusonItem(source);
        }

        @Override
        public FocusonItem[] newArray(int size) {
            return new FocusonItem[size];
        }
    };
}
