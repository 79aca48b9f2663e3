package com.evmebex.android.replay.bean.push;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The common part of an order push: the order, its kind, title and the left and right content lines.
 */
public class OrderPushBaseBean implements Parcelable {

    private String order_id;
    private int type;
    private String title;
    private String content_l;
    private String content_l_desc;
    private String content_r_new;
    private String content_r_new_desc;

    public OrderPushBaseBean() {
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent_l() {
        return content_l;
    }

    public void setContent_l(String content_l) {
        this.content_l = content_l;
    }

    public String getContent_l_desc() {
        return content_l_desc;
    }

    public void setContent_l_desc(String content_l_desc) {
        this.content_l_desc = content_l_desc;
    }

    public String getContent_r_new() {
        return content_r_new;
    }

    public void setContent_r_new(String content_r_new) {
        this.content_r_new = content_r_new;
    }

    public String getContent_r_new_desc() {
        return content_r_new_desc;
    }

    public void setContent_r_new_desc(String content_r_new_desc) {
        this.content_r_new_desc = content_r_new_desc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.order_id);
        dest.writeInt(this.type);
        dest.writeString(this.title);
        dest.writeString(this.content_l);
        dest.writeString(this.content_l_desc);
        dest.writeString(this.content_r_new);
        dest.writeString(this.content_r_new_desc);
    }

    protected OrderPushBaseBean(Parcel in) {
        this.order_id = in.readString();
        this.type = in.readInt();
        this.title = in.readString();
        this.content_l = in.readString();
        this.content_l_desc = in.readString();
        this.content_r_new = in.readString();
        this.content_r_new_desc = in.readString();
    }

    public static final Creator<OrderPushBaseBean> CREATOR = new Creator<OrderPushBaseBean>() {
        @Override
        public OrderPushBaseBean createFromParcel(Parcel source) {
            return new OrderPushBaseBean(source);
        }

        @Override
        public OrderPushBaseBean[] newArray(int size) {
            return new OrderPushBaseBean[size];
        }
    };
}
