/*
 * Wraps a ConcurrentHashMap from String keys to Long values and passes it through a Parcel as one
 * Serializable.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.concurrent.ConcurrentHashMap;

public class Speaking implements Parcelable {

    ConcurrentHashMap<String, Long> speakingHashMap;

    public ConcurrentHashMap<String, Long> getSpeakingHashMap() {
        return speakingHashMap;
    }

    public void setSpeakingHashMap(ConcurrentHashMap<String, Long> speakingHashMap) {
        this.speakingHashMap = speakingHashMap;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(speakingHashMap);
    }

    public Speaking readFromParcel(Parcel source) {
        // Refills an existing instance rather than creating a new one. If the read or the cast
        // throws, the exception is dropped and the previous map is kept.
        try {
            speakingHashMap = (ConcurrentHashMap<String, Long>) source.readSerializable();
        } catch (Exception e) {
        }
        return this;
    }

    public Speaking() {
    }

    protected Speaking(Parcel in) {
        // Unlike readFromParcel, any failure here propagates to the caller of createFromParcel.
        this.speakingHashMap = (ConcurrentHashMap<String, Long>) in.readSerializable();
    }

    public static final Parcelable.Creator<Speaking> CREATOR = new Parcelable.Creator<Speaking>() {
        @Override
        public Speaking createFromParcel(Parcel source) {
            return new Speaking(source);
        }

        @Override
        public Speaking[] newArray(int size) {
            return new Speaking[size];
        }
    };
}
