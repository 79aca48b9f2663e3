/*
 * Pairs a list of key-value ability entries with a single total entry for Parcel transport. The
 * list uses the typed-list calls and the total uses writeParcelable and readParcelable. The Parcel
 * constructor must read the list first and then the total, mirroring writeToParcel.
 */
package com.evmebex.android.rebindgames.entity.jdqs;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class JdqsAbilityBean implements Parcelable {
    public List<JdqsKeyValueBean> list;
    public JdqsKeyValueBean total;

    public List<JdqsKeyValueBean> getList() {
        return list;
    }

    public void setList(List<JdqsKeyValueBean> list) {
        this.list = list;
    }

    public JdqsKeyValueBean getTotal() {
        return total;
    }

    public void setTotal(JdqsKeyValueBean total) {
        this.total = total;
    }

    public JdqsAbilityBean(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(this.list);
        parcel.writeParcelable(this.total,i);
    }

    protected JdqsAbilityBean(Parcel in){
        this.list = in.createTypedArrayList(JdqsKeyValueBean.CREATOR);
        // The class loader lets readParcelable find JdqsKeyValueBean from the class name stored
        // when the total was written. A null total reads back as null, and a null list reads back
        // as null instead of empty.
        this.total = in.readParcelable(JdqsKeyValueBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<JdqsAbilityBean> CREATOR = new Parcelable.Creator<JdqsAbilityBean>() {
        @Override
        public JdqsAbilityBean createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public JdqsAbilityBean[] newArray(int size) {
            return createArray(size);
        }

        public JdqsAbilityBean readFromParcel(Parcel source) {
            return new JdqsAbilityBean(source);
        }

        public JdqsAbilityBean[] createArray(int size) {
            return new JdqsAbilityBean[size];
        }
    };
}
