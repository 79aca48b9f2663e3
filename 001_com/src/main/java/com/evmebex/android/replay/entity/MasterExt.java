package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An extra item of a master's profile: its name, its type ("array" holds a list of strings,
 * "text" a string) and its value.
 */
public class MasterExt implements Parcelable {

    private String name;
    private String type;
    private Object value;

    public MasterExt() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.type);
        dest.writeValue(this.value);
    }

    protected MasterExt(Parcel in) {
        this.name = in.readString();
        this.type = in.readString();
        this.value = in.readValue(MasterExt.class.getClassLoader());
    }

    public static final Creator<MasterExt> CREATOR = new Creator<MasterExt>() {
        @Override
        public MasterExt createFromParcel(Parcel source) {
            return new MasterExt(source);
        }

        @Override
        public MasterExt[] newArray(int size) {
            return new MasterExt[size];
        }
    };
}
