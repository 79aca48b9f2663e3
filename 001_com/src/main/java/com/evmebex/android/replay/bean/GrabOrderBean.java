/*
 * Carries a result code, a message, a user id and name, and a nested OrderDetailBean, and passes
 * them between Android components as a Parcelable. writeToParcel and the Parcel constructor share
 * one fixed sequence. result_code comes first in that sequence even though order_info is declared
 * before it, so both methods must be edited together.
 */
package com.evmebex.android.replay.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GrabOrderBean implements Parcelable{
    private OrderDetailBean order_info;
    private int result_code;
    private String message;
    private String user_id;
    private String user_name;

    public GrabOrderBean() {
    }

    public int getResult_code() {
        return result_code;
    }

    public void setResult_code(int result_code) {
        this.result_code = result_code;
    }

    public OrderDetailBean getOrder_info() {
        return order_info;
    }

    public void setOrder_info(OrderDetailBean order_info) {
        this.order_info = order_info;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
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

    protected GrabOrderBean(Parcel in) {
        this.result_code = in.readInt();
        // readParcelable needs OrderDetailBean's class loader to find the class by the name that
        // writeParcelable stored. An order_info written as null comes back null.
        this.order_info = in.readParcelable(OrderDetailBean.class.getClassLoader());
        this.message = in.readString();
        this.user_id = in.readString();
        this.user_name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.result_code);
        // flags is passed through, so the nested bean is written under the same flags as this one.
        dest.writeParcelable(this.order_info, flags);
        dest.writeString(this.message);
        dest.writeString(this.user_id);
        dest.writeString(this.user_name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GrabOrderBean> CREATOR = new Creator<GrabOrderBean>() {
        @Override
        public GrabOrderBean createFromParcel(Parcel source) {
            return new GrabOrderBean(source);
        }

        @Override
        public GrabOrderBean[] newArray(int size) {
            return new GrabOrderBean[size];
        }
    };
}
