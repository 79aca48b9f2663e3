/*
 * Wraps a flag and a list of CoupsBean coupons and sends both through an Android Parcel. The flag
 * goes as one byte and the list as a typed list, which is rebuilt with CoupsBean.CREATOR.
 */
package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.replay.bean.CoupsBean;

import java.util.List;

public class HomeCouponData implements Parcelable {

    /**
     * has : false
     * coupons : []
     */

    private boolean has;
    /**
     * Every element must be a CoupsBean, since reading uses CoupsBean.CREATOR. A null list is
     * written as a -1 length and read back as null rather than as an empty list.
     */
    private List<CoupsBean> coupons;

    public boolean isHas() {
        return has;
    }

    public void setHas(boolean has) {
        this.has = has;
    }

    public List<CoupsBean> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<CoupsBean> coupons) {
        this.coupons = coupons;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is stored as a byte, with true written as 1 and false as 0, and the constructor
        // treats any nonzero byte as true.
        dest.writeByte(this.has ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.coupons);
    }

    public HomeCouponData() {
    }

    protected HomeCouponData(Parcel in) {
        this.has = in.readByte() != 0;
        this.coupons = in.createTypedArrayList(CoupsBean.CREATOR);
    }

    public static final Creator<HomeCouponData> CREATOR = new Creator<HomeCouponData>() {
        @Override
        public HomeCouponData createFromParcel(Parcel source) {
            return createEntity(source);
        }

        @Override
        public HomeCouponData[] newArray(int size) {
            return createEntityArray(size);
        }

        public  HomeCouponData createEntity(Parcel in) {
            return new  HomeCouponData(in);
        }

        public  HomeCouponData[] createEntityArray(int size) {
            return new  HomeCouponData[size];
        }
    };
}
