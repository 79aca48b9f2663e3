/*
 * Wraps a nested RedPacketConfigDataBean together with a deac string and makes the pair
 * Parcelable. writeToParcel and the Parcel constructor handle the two fields in the same order,
 * config first and then deac.
 */
package com.evmebex.android.redpacket.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RedPacketConfigBean implements Parcelable{

    private RedPacketConfigDataBean config;
    private String deac;

    public RedPacketConfigBean() {
    }

    public RedPacketConfigDataBean getConfig() {
        return config;
    }

    public void setConfig(RedPacketConfigDataBean config) {
        this.config = config;
    }

    public String getDeac() {
        return deac;
    }

    public void setDeac(String deac) {
        this.deac = deac;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the nested bean's class name along with its fields, so a null
        // config is also carried and reads back as null.
        dest.writeParcelable(this.config, flags);
        dest.writeString(this.deac);
    }

    protected RedPacketConfigBean(Parcel in) {
        // The nested bean's class loader is passed so readParcelable can find that class's CREATOR
        // when it rebuilds config.
        this.config = in.readParcelable(RedPacketConfigDataBean.class.getClassLoader());
        this.deac = in.readString();
    }

    public static final Creator<RedPacketConfigBean> CREATOR = new Creator<RedPacketConfigBean>() {
        @Override
        public RedPacketConfigBean createFromParcel(Parcel source) {
            return new RedPacketConfigBean(source);
        }

        @Override
        public RedPacketConfigBean[] newArray(int size) {
            return new RedPacketConfigBean[size];
        }
    };
}
