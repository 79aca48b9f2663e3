/*
 * Adds user_id and god_id, both kept as strings, to OrderPushBaseBean and makes the pair
 * Parcelable. The Parcel constructor restores the base state through super(in) and then reads the
 * two strings in the order writeToParcel wrote them, user_id before god_id.
 */
package com.evmebex.android.replay.bean.push;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderPushTimeoutBean extends OrderPushBaseBean implements Parcelable {

    private String user_id;
    private String god_id;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getGod_id() {
        return god_id;
    }

    public void setGod_id(String god_id) {
        this.god_id = god_id;
    }

    public OrderPushTimeoutBean(){

    }

    protected OrderPushTimeoutBean(Parcel in) {
        // Must come before the string reads so the base class consumes exactly what its own
        // writeToParcel produced.
        super(in);

        this.user_id = in.readString();
        this.god_id = in.readString();

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeString(this.user_id);
        dest.writeString(this.god_id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OrderPushTimeoutBean> CREATOR = new Creator<OrderPushTimeoutBean>() {
        @Override
        public OrderPushTimeoutBean createFromParcel(Parcel source) {
            return new OrderPushTimeoutBean(source);
        }

        @Override
        public OrderPushTimeoutBean[] newArray(int size) {
            return new OrderPushTimeoutBean[size];
        }
    };
}
