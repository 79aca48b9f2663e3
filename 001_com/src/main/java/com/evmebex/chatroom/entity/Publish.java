/*
 * Wraps one PublishData object in an HttpResult response so that Gson can parse it and it can be
 * sent in a Parcel.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.lib.retrofit.HttpResult;

public class Publish extends HttpResult implements Parcelable {

    public PublishData publish;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name with the object. A null publish is also accepted
        // and reads back as null.
        dest.writeParcelable(this.publish, flags);
    }

    public Publish() {
    }

    protected Publish(Parcel in) {
        this.publish = in.readParcelable(PublishData.class.getClassLoader());
    }

    public static final Parcelable.Creator<Publish> CREATOR = new Parcelable.Creator<Publish>() {
        @Override
        public Publish createFromParcel(Parcel source) {
            return new Publish(source);
        }

        @Override
        public Publish[] newArray(int size) {
            return new Publish[size];
        }
    };
}
