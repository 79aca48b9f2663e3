/*
 * Holds a version number and a list of PriceBean entries, and passes them between Android
 * components as a Parcel. Unlike a typed list, the price list is written with writeList, so each
 * element is stored with its type and read back through a class loader.
 */
package com.evmebex.android.replay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SelectBean implements Parcelable {

    private int version;
    private List<PriceBean> price;

    public SelectBean() {
    }

    /**
     * Reads exactly the int and list that writeToParcel writes, so the two methods must change
     * together.
     */
    protected SelectBean(Parcel in) {
        this.version = in.readInt();
        // PriceBean's class loader lets the parcel resolve the element classes it recorded.
        // readArrayList yields an ArrayList, or null if a null list was written.
        this.price = in.readArrayList(PriceBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.version);
        dest.writeList(this.price);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public List<PriceBean> getPrice() {
        return price;
    }

    public void setPrice(List<PriceBean> price) {
        this.price = price;
    }


    @Override
    public String toString() {
        // The label reads SelectEntity, not the class name.
        return "SelectEntity{" +
                "version=" + version +
                ", price=" + price +
                '}';
    }

    public static final Creator<SelectBean> CREATOR = new Creator<SelectBean>() {

        //重写接口中的两个抽象方法
        @Override
        public SelectBean createFromParcel(Parcel source) {
            return new SelectBean(source);
        }

        @Override
        public SelectBean[] newArray(int size) {
            return new SelectBean[size];
        }
    };
}
