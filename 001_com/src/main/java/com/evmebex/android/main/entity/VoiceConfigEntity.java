package com.evmebex.android.main.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The "voice_config" part of the system config. Nothing in the app reads a field of it; it is kept
 * and passed on with the config.
 */
public class VoiceConfigEntity implements Parcelable {

    public VoiceConfigEntity() {
    }

    protected VoiceConfigEntity(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<VoiceConfigEntity> CREATOR = new Creator<VoiceConfigEntity>() {
        @Override
        public VoiceConfigEntity createFromParcel(Parcel source) {
            return new VoiceConfigEntity(source);
        }

        @Override
        public VoiceConfigEntity[] newArray(int size) {
            return new VoiceConfigEntity[size];
        }
    };
}
