package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The user who placed an order, as the master sees it.
 */
public class OrderUserInfo implements Parcelable {

    private String user_id;
    private String user_name;
    private int orders_num;
    private long update_time;

    public OrderUserInfo() {
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public int getOrders_num() {
        return orders_num;
    }

    public void setOrders_num(int orders_num) {
        this.orders_num = orders_num;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.user_id);
        dest.writeString(this.user_name);
        dest.writeInt(this.orders_num);
        dest.writeLong(this.update_time);
    }

    protected OrderUserInfo(Parcel in) {
        this.user_id = in.readString();
        this.user_name = in.readString();
        this.orders_num = in.readInt();
        this.update_time = in.readLong();
    }

    public static final Creator<OrderUserInfo> CREATOR = new Creator<OrderUserInfo>() {
        @Override
        public OrderUserInfo createFromParcel(Parcel source) {
            return new OrderUserInfo(source);
        }

        @Override
        public OrderUserInfo[] newArray(int size) {
            return new OrderUserInfo[size];
        }
    };
}
