/*
 * Wraps a single OrderDetailBean in order_info and makes it Parcelable. Writing and reading each
 * handle only that nested object, so the full order details travel inside it.
 */
package com.evmebex.android.replay.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * //Order operation results
 */

public class OrderOprationResultBean implements Parcelable {
    private OrderDetailBean order_info;

    public OrderOprationResultBean() {
    }

    protected OrderOprationResultBean(Parcel in) {
        // readParcelable returns null when a null order_info was written, so getOrder_info can
        // return null after a round trip.
        this.order_info = in.readParcelable(OrderDetailBean.class.getClassLoader());
    }

    public OrderDetailBean getOrder_info() {
        return order_info;
    }

    public void setOrder_info(OrderDetailBean order_info) {
        this.order_info = order_info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.order_info, flags);
    }

    /**
     * Rebuilds the wrapper through the protected Parcel constructor, which in turn rebuilds the
     * nested OrderDetailBean.
     */
    public static final Creator<OrderOprationResultBean> CREATOR = new Creator<OrderOprationResultBean>() {
        @Override
        public OrderOprationResultBean createFromParcel(Parcel source) {
            return new OrderOprationResultBean(source);
        }

        @Override
        public OrderOprationResultBean[] newArray(int size) {
            return new OrderOprationResultBean[size];
        }
    };
}
