/*
 * Wraps a value under a string key with an absolute expiry time, and can be carried in a Parcel or
 * through Java serialization. The constructors and setExpiration turn a duration in milliseconds
 * into a deadline of now plus that duration, with -1 meaning no expiry. isValid then compares the
 * deadline with the current clock, while setData stamps lastUpdated each time the value changes.
 */
package com.evmebex.android.core.cache;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class CacheData<T> implements Parcelable, Serializable {

    private static final long EXPIRATION_TIME = 60000; //default 1 minute

    /**
     * Time of the last setData, or the value restored from a parcel. Within this class only
     * writeToParcel reads it.
     */
    private long lastUpdated;
    private String key;
    private T data;
    /**
     * An absolute time in milliseconds, or -1. An entry built at clock 1,000,000 with the default
     * duration holds 1,060,000 and is valid until the clock reaches that.
     */
    private long expiration;

    public CacheData(String key, T data) {
        this(key, data, EXPIRATION_TIME);
    }

    public CacheData(String key, T data, long expiration) {
        this.key = key;
        // Only exactly -1 means no expiry. A duration of 0 gives a deadline equal to now, which
        // isValid already treats as expired, and any other negative duration lies in the past.
        if (expiration == -1) {
            this.expiration = -1;
        } else {
            this.expiration = System.currentTimeMillis() + expiration;
        }
        setData(data);
    }

    public long getExpiration(){
        return this.expiration;
    }

    public void setExpiration(long duration) {
        if (duration == -1) {
            this.expiration = -1;
        } else {
            this.expiration = System.currentTimeMillis() + duration;
        }
    }

    public boolean isValid() {
        // The comparison is strict, so at the deadline millisecond itself the entry already counts
        // as expired.
        return this.expiration == -1 || this.expiration > System.currentTimeMillis();
    }

    public String getKey() {
        return key;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
        this.lastUpdated = System.currentTimeMillis();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.lastUpdated);
        dest.writeString(this.key);
        // The cast requires data to be Parcelable, or null, when parcelling; any other type throws
        // ClassCastException here.
        dest.writeParcelable((Parcelable)this.data, flags);
        dest.writeLong(this.expiration);
    }

    public static final Creator<CacheData> CREATOR = new Creator<CacheData>() {
        public CacheData createFromParcel(Parcel in) {
            return new CacheData(in);
        }
        public CacheData[] newArray(int size) {
            return new CacheData[size];
        }
    };

    /**
     * Reads fields in the same order writeToParcel writes them, so both must change together.
     * CacheData's class loader is used to find the class of data.
     */
    protected CacheData(Parcel in) {
        this.lastUpdated = in.readLong();
        this.key = in.readString();
        this.data = in.readParcelable(CacheData.class.getClassLoader());
        this.expiration = in.readLong();
    }
}
