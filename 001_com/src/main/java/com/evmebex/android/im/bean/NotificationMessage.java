/*
 * Carries a single extras string through an Android Parcel. writeToParcel writes only that string,
 * and the Parcel constructor reads it back. CREATOR lets the platform rebuild single instances and
 * arrays, and a null extras comes back as null.
 */
package com.evmebex.android.im.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NotificationMessage implements Parcelable {

    public static final Creator<NotificationMessage> CREATOR = new Creator<NotificationMessage>() {
        @Override
        public NotificationMessage createFromParcel(Parcel source) {
            return new NotificationMessage(source);
        }

        @Override
        public NotificationMessage[] newArray(int size) {
            return new NotificationMessage[size];
        }
    };
    private String extras;

    public String getExtras() {
        return extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.extras);
    }

    public NotificationMessage() {
    }

    protected NotificationMessage(Parcel in) {
        this.extras = in.readString();
    }
}
