/*
 * Wraps a player's base information and their record lists in one Parcelable. Both are nested
 * Parcelables written in the order baseInfo then list, and the Parcel constructor reads them back
 * in that order with each type's own class loader.
 */
package com.evmebex.android.rebindgames.entity.jdqs;

import android.os.Parcel;
import android.os.Parcelable;

public class JdqsRDDataBean implements Parcelable {
    /*
    "baseInfo": Object,
    "list": Object
     */

    private JdqsRDBaseInfoBean baseInfo;
    private JdqsRDListBean list;

    public JdqsRDBaseInfoBean getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(JdqsRDBaseInfoBean baseInfo) {
        this.baseInfo = baseInfo;
    }

    public JdqsRDListBean getList() {
        return list;
    }

    public void setList(JdqsRDListBean list) {
        this.list = list;
    }

    public JdqsRDDataBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A fixed flag of 0 is passed to both nested writes; each write stores a class name, so a
        // null field reads back as null.
        dest.writeParcelable(this.baseInfo, 0);
        dest.writeParcelable(this.list, 0);
    }

    protected JdqsRDDataBean(Parcel in) {
        // Reads baseInfo first to match the write order; reversing the two reads would try to load
        // one type's data as the other.
        this.baseInfo = in.readParcelable(JdqsRDBaseInfoBean.class.getClassLoader());
        this.list = in.readParcelable(JdqsRDListBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<JdqsRDDataBean> CREATOR = new Parcelable.Creator<JdqsRDDataBean>() {
        @Override
        public JdqsRDDataBean createFromParcel(Parcel source) {
            return new JdqsRDDataBean(source);
        }

        @Override
        public JdqsRDDataBean[] newArray(int size) {
            return new JdqsRDDataBean[size];
        }
    };
}
