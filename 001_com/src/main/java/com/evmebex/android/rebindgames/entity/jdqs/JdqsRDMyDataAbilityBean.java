/*
 * Holds a list of ability entries and a total entry, all as key/value pairs. The list goes into
 * the Parcel first as a typed list and the total follows as a nested Parcelable, and the Parcel
 * constructor reads them back in that same order.
 */
package com.evmebex.android.rebindgames.entity.jdqs;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class JdqsRDMyDataAbilityBean implements Parcelable {

    private ArrayList<JdqsKeyValueBean> list;
    private JdqsKeyValueBean total;

    public ArrayList<JdqsKeyValueBean> getList() {
        return list;
    }

    public void setList(ArrayList<JdqsKeyValueBean> list) {
        this.list = list;
    }

    public JdqsKeyValueBean getTotal() {
        return total;
    }

    public void setTotal(JdqsKeyValueBean total) {
        this.total = total;
    }

    public JdqsRDMyDataAbilityBean() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList stores no class name per element, so every entry must be a
        // JdqsKeyValueBean to match the CREATOR used when reading.
        dest.writeTypedList(this.list);
        // The total is written with a fixed flag of 0 and its class name, so a null total reads
        // back as null.
        dest.writeParcelable(this.total, 0);
    }

    protected JdqsRDMyDataAbilityBean(Parcel in) {
        // The list is read before the total to match the write order, and a list written as null
        // comes back as null.
        this.list = in.createTypedArrayList(JdqsKeyValueBean.CREATOR);
        this.total = in.readParcelable(JdqsKeyValueBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<JdqsRDMyDataAbilityBean> CREATOR = new Parcelable.Creator<JdqsRDMyDataAbilityBean>() {
        @Override
        public JdqsRDMyDataAbilityBean createFromParcel(Parcel source) {
            return new JdqsRDMyDataAbilityBean(source);
        }

        @Override
        public JdqsRDMyDataAbilityBean[] newArray(int size) {
            return new JdqsRDMyDataAbilityBean[size];
        }
    };
}
