/*
 * Holds why an invitation ended: an int reason code, exposed through getInviteEndType and
 * setInviteEndType, plus a message. It is passed around as a Parcelable.
 */
package com.evmebex.voice.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ExtraBean implements Parcelable {

    private String reasonMsg;

    /**
     * 邀请结束类型
     */
    private int reason;

    public String getReasonMsg() {
        return reasonMsg;
    }

    public void setReasonMsg(String reasonMsg) {
        this.reasonMsg = reasonMsg;
    }

    public int getInviteEndType() {
        return reason;
    }

    public void setInviteEndType(int reason) {
        this.reason = reason;
    }

    public ExtraBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the code first and then the message, the reverse of declaration order; the Parcel
        // constructor reads in this same order and must keep it.
        dest.writeInt(this.reason);
        dest.writeString(this.reasonMsg);
    }

    protected ExtraBean(Parcel in) {
        this.reason = in.readInt();
        this.reasonMsg = in.readString();
    }

    public static final Parcelable.Creator<ExtraBean> CREATOR = new Parcelable.Creator<ExtraBean>() {
        @Override
        public ExtraBean createFromParcel(Parcel source) {
            return new ExtraBean(source);
        }

        @Override
        public ExtraBean[] newArray(int size) {
            return new ExtraBean[size];
        }
    };
}
