package com.evmebex.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of the React Native page list: whether it is shown, its status (1 opens the native
 * page) and its endpoint.
 */
public class RnEntity implements Parcelable {
    private boolean show;
    private int status;
    private String endpoint;

    public RnEntity() {
    }

    protected RnEntity(Parcel in) {
        show = in.readByte() != 0;
        status = in.readInt();
        endpoint = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (show ? 1 : 0));
        dest.writeInt(status);
        dest.writeString(endpoint);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RnEntity> CREATOR = new Creator<RnEntity>() {
        @Override
        public RnEntity createFromParcel(Parcel in) {
            return new RnEntity(in);
        }

        @Override
        public RnEntity[] newArray(int size) {
            return new RnEntity[size];
        }
    };

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }
}
