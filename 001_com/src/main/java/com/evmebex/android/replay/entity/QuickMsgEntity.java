/*
 * Stores a key/value pair with an optional boxed Long id as a Parcelable. The parcel code
 * preserves a null id.
 */
package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class QuickMsgEntity implements Parcelable{
    private Long        _id;
    private String      key;
    private String value;

    public QuickMsgEntity(Long id, String key, String value) {
        this._id = id;
        this.key = key;
        this.value = value;
    }

    public QuickMsgEntity() {
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the data with its type, so a null _id is written as a null marker and
        // readValue returns null for it. Using writeLong here would throw on unboxing null.
        dest.writeValue(this._id);
        dest.writeString(this.key);
        dest.writeString(this.value);
    }

    /**
     * Reads in write order. The cast to Long holds because the only value written in that slot is
     * a Long or null.
     */
    protected QuickMsgEntity(Parcel in) {
        this._id = (Long) in.readValue(Long.class.getClassLoader());
        this.key = in.readString();
        this.value = in.readString();
    }

    public static final Creator<QuickMsgEntity> CREATOR = new Creator<QuickMsgEntity>() {
        @Override
        public QuickMsgEntity createFromParcel(Parcel source) {
            return new QuickMsgEntity(source);
        }

        @Override
        public QuickMsgEntity[] newArray(int size) {
            return new QuickMsgEntity[size];
        }
    };
}
