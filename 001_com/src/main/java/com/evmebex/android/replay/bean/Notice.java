/*
 * Holds a status code, a list of detail strings and a nested Protocol, and implements Parcelable
 * so a Notice can be passed between Android components and rebuilt from a Parcel.
 */
package com.evmebex.android.replay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Notice implements Parcelable {

    /**
     * state
     */
    private int status;
    /**
     * details
     */
    private List<String> detail;
    /**
     * Agreement
     */
    private Protocol protocols;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<String> getDetail() {
        return detail;
    }

    public void setDetail(List<String> detail) {
        this.detail = detail;
    }

    public Protocol getProtocols() {
        return protocols;
    }

    public void setProtocols(Protocol protocols) {
        this.protocols = protocols;
    }

    public Notice() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as an int, then a string list, then a parcelable, and the Parcel constructor
        // must read them in that same order, because a Parcel carries no field names.
        dest.writeInt(this.status);
        dest.writeStringList(this.detail);
        dest.writeParcelable(this.protocols, flags);
    }

    protected Notice(Parcel in) {
        this.status = in.readInt();
        // createStringArrayList matches writeStringList and returns a new ArrayList, or null when
        // a null list was written.
        this.detail = in.createStringArrayList();
        this.protocols = in.readParcelable(Protocol.class.getClassLoader());
    }

    /**
     * Android reads this static CREATOR by name to unparcel; createFromParcel calls the protected
     * constructor.
     */
    public static final Creator<Notice> CREATOR = new Creator<Notice>() {
        @Override
        public Notice createFromParcel(Parcel source) {
            return new Notice(source);
        }

        @Override
        public Notice[] newArray(int size) {
            return new Notice[size];
        }
    };
}
