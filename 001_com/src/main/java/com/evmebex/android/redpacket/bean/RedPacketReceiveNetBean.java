/*
 * Bundles the result of receiving a red packet: a desc string, the list of
 * RedPacketReceiveItemBean entries, and the RedPacketInfoBean of the packet itself.
 * RedPacketDialogFragment keeps one of these as its receiveResult and reads the packet's receive
 * status from red_package.
 */
package com.evmebex.android.redpacket.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.redpacket.RedPacketInfoBean;

import java.util.List;

public class RedPacketReceiveNetBean implements Parcelable {

    private String desc;
    private List<RedPacketReceiveItemBean> receive_list;
    private RedPacketInfoBean red_package;

    public RedPacketReceiveNetBean() {
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<RedPacketReceiveItemBean> getReceive_list() {
        return receive_list;
    }

    public void setReceive_list(List<RedPacketReceiveItemBean> receive_list) {
        this.receive_list = receive_list;
    }

    public RedPacketInfoBean getRed_package() {
        return red_package;
    }

    public void setRed_package(RedPacketInfoBean red_package) {
        this.red_package = red_package;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.desc);
        // The list is written typed, without class names, so the reader must rebuild it with
        // RedPacketReceiveItemBean.CREATOR. A null list is written as a count of -1.
        dest.writeTypedList(this.receive_list);
        dest.writeParcelable(this.red_package, flags);
    }

    protected RedPacketReceiveNetBean(Parcel in) {
        this.desc = in.readString();
        // Reads in the same order as writeToParcel: desc, then the typed list, then red_package. A
        // null list or a null packet reads back as null.
        this.receive_list = in.createTypedArrayList(RedPacketReceiveItemBean.CREATOR);
        this.red_package = in.readParcelable(RedPacketInfoBean.class.getClassLoader());
    }

    public static final Creator<RedPacketReceiveNetBean> CREATOR = new Creator<RedPacketReceiveNetBean>() {
        @Override
        public RedPacketReceiveNetBean createFromParcel(Parcel source) {
            return new RedPacketReceiveNetBean(source);
        }

        @Override
        public RedPacketReceiveNetBean[] newArray(int size) {
            return new RedPacketReceiveNetBean[size];
        }
    };
}
