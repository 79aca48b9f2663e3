/*
 * Holds one integer call-type switch that Gson reads from JSON and that travels as a Parcelable
 * holding a single int.
 */
package com.evmebex.voice.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VoiceCallEventBean implements Parcelable {
    /**
     * The JSON key is switch, which is a Java keyword, so the field needs a different name and
     * this annotation to bind it.
     */
    @SerializedName("switch")
    private int call_type;

    public int getCall_type() {
        return call_type;
    }

    public void setCall_type(int call_type) {
        this.call_type = call_type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.call_type);
    }

    public VoiceCallEventBean() {
    }

    protected VoiceCallEventBean(Parcel in) {
        this.call_type = in.readInt();
    }

    /**
     * Rebuilds an event from the single int that writeToParcel wrote.
     */
    public static final Parcelable.Creator<VoiceCallEventBean> CREATOR = new Parcelable.Creator<VoiceCallEventBean>() {
        @Override
        public VoiceCallEventBean createFromParcel(Parcel source) {
            return new VoiceCallEventBean(source);
        }

        @Override
        public VoiceCallEventBean[] newArray(int size) {
            return new VoiceCallEventBean[size];
        }
    };
}
