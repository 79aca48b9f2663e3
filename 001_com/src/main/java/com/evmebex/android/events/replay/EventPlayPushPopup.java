/*
 * Popup-control event with two string fields that can be copied with clone and passed through a
 * Parcel using CREATOR.
 */
package com.evmebex.android.events.replay;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 弹窗控制
 */

public class EventPlayPushPopup implements Parcelable,Cloneable {
    public String status;//状态
    public String content;

    public EventPlayPushPopup(String status, String content){
        this.status = status;
        this.content = content;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Implementing Cloneable is what lets Object.clone succeed here; the copy is shallow and
        // shares the same status and content strings.
        EventPlayPushPopup message = (EventPlayPushPopup) super.clone();
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor: status first, then
        // content.
        dest.writeString(status);
        dest.writeString(content);
    }

    protected EventPlayPushPopup(Parcel in) {
        status = in.readString();
        content = in.readString();
    }

    /**
     * Parcelable requires this static field; the Android framework uses it to rebuild single
     * instances and arrays from a Parcel.
     */
    public static final Creator<EventPlayPushPopup> CREATOR = new Creator<EventPlayPushPopup>() {
        @Override
        public EventPlayPushPopup createFromParcel(Parcel in) {
            return new EventPlayPushPopup(in);
        }

        @Override
        public EventPlayPushPopup[] newArray(int size) {
            return new EventPlayPushPopup[size];
        }
    };
}
