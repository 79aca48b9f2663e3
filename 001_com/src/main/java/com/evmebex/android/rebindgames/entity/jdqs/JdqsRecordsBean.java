package com.evmebex.android.rebindgames.entity.jdqs;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of the records section: name, value, description and icon.
 */
public class JdqsRecordsBean implements Parcelable {

    public String name;
    public String value;
    public String desc;
    public String icon;

    public JdqsRecordsBean() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    protected JdqsRecordsBean(Parcel in) {
        name = in.readString();
        value = in.readString();
        desc = in.readString();
        icon = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(value);
        dest.writeString(desc);
        dest.writeString(icon);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<JdqsRecordsBean> CREATOR = new Creator<JdqsRecordsBean>() {
        @Override
        public JdqsRecordsBean createFromParcel(Parcel in) {
            return new JdqsRecordsBean(in);
        }

        @Override
        public JdqsRecordsBean[] newArray(int size) {
            return new JdqsRecordsBean[size];
        }
    };
}

