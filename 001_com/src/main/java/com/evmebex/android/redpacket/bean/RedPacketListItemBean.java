/*
 * Pairs a desc string with a list of RedPacketInfoBean items and passes both through a Parcel,
 * using RedPacketInfoBean's own CREATOR to rebuild each element of the list.
 */
package com.evmebex.android.redpacket.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.redpacket.RedPacketInfoBean;

import java.util.List;

public class RedPacketListItemBean implements Parcelable {

    private String desc;
    private List<RedPacketInfoBean> list;

    public RedPacketListItemBean() {
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<RedPacketInfoBean> getList() {
        return list;
    }

    public void setList(List<RedPacketInfoBean> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.desc);
        // writeTypedList writes the element count and then each element's fields without class
        // names, so the reader must already know the element type. A null list is written as a
        // count of -1.
        dest.writeTypedList(this.list);
    }

    protected RedPacketListItemBean(Parcel in) {
        this.desc = in.readString();
        // createTypedArrayList rebuilds every element with RedPacketInfoBean.CREATOR and returns
        // null when it reads the -1 count, so an absent list stays null after the round trip.
        this.list = in.createTypedArrayList(RedPacketInfoBean.CREATOR);
    }

    public static final Creator<RedPacketListItemBean> CREATOR = new Creator<RedPacketListItemBean>() {
        @Override
        public RedPacketListItemBean createFromParcel(Parcel source) {
            return new RedPacketListItemBean(source);
        }

        @Override
        public RedPacketListItemBean[] newArray(int size) {
            return new RedPacketListItemBean[size];
        }
    };
}
