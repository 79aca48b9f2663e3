/*
 * Wraps a list of PendingOrder items with an integer mute flag, compared against the OPEN and
 * CLOSE constants, and parcels both so the whole batch can move between Android components.
 */
package com.evmebex.android.replay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PendingOrderBean implements Parcelable {
    public static final int CLOSE = 1;
    public static final int OPEN = 0;

    private int mute;
    private List<PendingOrder> orders;

    public PendingOrderBean() {
    }

    /**
     * True only when mute is exactly 0; CLOSE and any unexpected value such as 2 both count as not
     * open.
     */
    public boolean isOpen() {
        return this.mute == OPEN;
    }

    public int getMute() {
        return mute;
    }

    public void setMute(int mute) {
        this.mute = mute;
    }

    public List<PendingOrder> getOrders() {
        return orders;
    }

    public void setOrders(List<PendingOrder> orders) {
        this.orders = orders;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mute);
        // A null orders list is written with a -1 size and comes back null; each element is
        // parceled through PendingOrder's own writeToParcel.
        dest.writeTypedList(this.orders);
    }

    protected PendingOrderBean(Parcel in) {
        this.mute = in.readInt();
        this.orders = in.createTypedArrayList(PendingOrder.CREATOR);
    }

    public static final Parcelable.Creator<PendingOrderBean> CREATOR = new Parcelable.Creator<PendingOrderBean>() {
        @Override
        public PendingOrderBean createFromParcel(Parcel source) {
            return new PendingOrderBean(source);
        }

        @Override
        public PendingOrderBean[] newArray(int size) {
            return new PendingOrderBean[size];
        }
    };
}
