/*
 * Wraps a single UserInfoBean so it can sit in a list of search result items and cross a Parcel.
 * The wrapped object is written with writeParcelable and restored with readParcelable, which
 * records and resolves its class.
 */
package com.evmebex.android.search.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.greendao.model.UserInfoBean;

public class UserItemsBean implements Parcelable {
    private UserInfoBean userinfo;

    public UserInfoBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserInfoBean userinfo) {
        this.userinfo = userinfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name before the contents and passes the caller's flags
        // on to the wrapped object.
        dest.writeParcelable(this.userinfo, flags);
    }

    public UserItemsBean() {
    }

    protected UserItemsBean(Parcel in) {
        // The UserInfoBean class loader lets the stored class name be resolved when the object is
        // rebuilt.
        this.userinfo = in.readParcelable(UserInfoBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<UserItemsBean> CREATOR = new Parcelable.Creator<UserItemsBean>() {
        @Override
        public UserItemsBean createFromParcel(Parcel source) {
            return new UserItemsBean(source);
        }

        @Override
        public UserItemsBean[] newArray(int size) {
            return new UserItemsBean[size];
        }
    };
}
