package com.evmebex.android.core.entitys;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The splash settings of the system config (interval and count), as a Parcelable.
 */
public class SplashConfigEntity extends com.evmebex.android.core.services.entitys.SplashConfigEntity implements Parcelable {

    public SplashConfigEntity() {
    }

    protected SplashConfigEntity(Parcel in) {
        setInterval(in.readInt());
        setN(in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getInterval());
        dest.writeInt(getN());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SplashConfigEntity> CREATOR = new Creator<SplashConfigEntity>() {
        @Override
        public SplashConfigEntity createFromParcel(Parcel in) {
            return new SplashConfigEntity(in);
        }

        @Override
        public SplashConfigEntity[] newArray(int size) {
            return new SplashConfigEntity[size];
        }
    };
}
