/*
 * Carries a permission string and an int result as a Parcelable, so the pair can be sent between
 * Android components in a Parcel or Bundle.
 */
package com.evmebex.reactnative.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PermissBean implements Parcelable{

    private String permission;
    private int results;

    public PermissBean() {
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public int getResults() {
        return results;
    }

    public void setResults(int results) {
        this.results = results;
    }

    /**
     * Reads the fields back in the same order writeToParcel writes them, string first and then
     * int. Reordering either side without the other corrupts every unparcelled instance.
     */
    protected PermissBean(Parcel in) {
        permission = in.readString();
        results = in.readInt();
    }

    public static final Creator<PermissBean> CREATOR = new Creator<PermissBean>() {
        @Override
        public PermissBean createFromParcel(Parcel in) {
            return new PermissBean(in);
        }

        @Override
        public PermissBean[] newArray(int size) {
            return new PermissBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(permission);
        dest.writeInt(results);
    }
}
