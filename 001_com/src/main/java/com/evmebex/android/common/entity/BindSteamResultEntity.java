/*
 * Holds an error code, a message and a BindGameSuccessEntity payload, and can travel in a Parcel.
 * The constructor and writeToParcel must handle the fields in the same order: int, then string,
 * then parcelable.
 */
package com.evmebex.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.rebindgames.entity.BindGameSuccessEntity;

public class BindSteamResultEntity implements Parcelable {
    private int errcode;
    private String errmsg;
    private BindGameSuccessEntity data;

    public BindSteamResultEntity() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; swapping any two would
     * misread every later value.
     */
    protected BindSteamResultEntity(Parcel in) {
        errcode = in.readInt();
        errmsg = in.readString();
        // The payload's own class loader is passed so that Android can find
        // BindGameSuccessEntity's CREATOR when unparcelling.
        data = in.readParcelable(BindGameSuccessEntity.class.getClassLoader());
    }

    public static final Creator<BindSteamResultEntity> CREATOR = new Creator<BindSteamResultEntity>() {
        @Override
        public BindSteamResultEntity createFromParcel(Parcel in) {
            return new BindSteamResultEntity(in);
        }

        @Override
        public BindSteamResultEntity[] newArray(int size) {
            return new BindSteamResultEntity[size];
        }
    };

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public BindGameSuccessEntity getData() {
        return data;
    }

    public void setData(BindGameSuccessEntity data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(errcode);
        dest.writeString(errmsg);
        // Writes the payload with the same flags as the outer object; a null payload reads back as
        // null.
        dest.writeParcelable(data, flags);
    }
}
