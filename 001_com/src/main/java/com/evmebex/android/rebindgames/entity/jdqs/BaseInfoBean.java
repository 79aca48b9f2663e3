/*
 * Bundles summary stats, an ability breakdown and a list of key-value items into one Parcelable.
 * The two nested objects go through writeParcelable, which records each class name. The list goes
 * through writeTypedList and must be rebuilt with JdqsKeyValueBean.CREATOR. The Parcel constructor
 * reads the three pieces in the order they are written, so a new field must go at the same
 * position in both places.
 */
package com.evmebex.android.rebindgames.entity.jdqs;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BaseInfoBean implements Parcelable{

    /**
     * These fields are public as well as reachable through getters and setters, so callers can
     * read or replace them directly.
     */
    public DataBean data;
    public JdqsAbilityBean ability;
    public List<JdqsKeyValueBean> list;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(this.data,i);
        parcel.writeParcelable(this.ability,i);
        parcel.writeTypedList(this.list);
    }

    public BaseInfoBean(){

    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public JdqsAbilityBean getAbility() {
        return ability;
    }

    public void setAbility(JdqsAbilityBean ability) {
        this.ability = ability;
    }

    public List<JdqsKeyValueBean> getList() {
        return list;
    }

    public void setList(List<JdqsKeyValueBean> list) {
        this.list = list;
    }

    protected BaseInfoBean(Parcel in){
        this.data = in.readParcelable(DataBean.class.getClassLoader());
        this.ability = in.readParcelable(JdqsAbilityBean.class.getClassLoader());
        this.list = in.createTypedArrayList(JdqsKeyValueBean.CREATOR);
    }

    public static final Parcelable.Creator<BaseInfoBean> CREATOR = new Parcelable.Creator<BaseInfoBean>() {
        @Override
        public BaseInfoBean createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public BaseInfoBean[] newArray(int size) {
            return createArray(size);
        }

        public BaseInfoBean readFromParcel(Parcel source) {
            return new BaseInfoBean(source);
        }

        public BaseInfoBean[] createArray(int size) {
            return new BaseInfoBean[size];
        }
    };
}
