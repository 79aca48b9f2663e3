package com.evmebex.voice.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The god money the callee has earned so far in a call, as the text to show ("txt").
 * Parcelled as the base command fields followed by content.
 */
public class VoiceCallGodMoneyBean extends VoiceCallCMDBean implements Parcelable {

    @SerializedName("txt")
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public VoiceCallGodMoneyBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.content);
    }

    protected VoiceCallGodMoneyBean(Parcel in) {
        super(in);
        this.content = in.readString();
    }

    public static final Parcelable.Creator<VoiceCallGodMoneyBean> CREATOR = new Parcelable.Creator<VoiceCallGodMoneyBean>() {
        @Override
        public VoiceCallGodMoneyBean createFromParcel(Parcel source) {
            return new VoiceCallGodMoneyBean(source);
        }

        @Override
        public VoiceCallGodMoneyBean[] newArray(int size) {
            return new VoiceCallGodMoneyBean[size];
        }
    };
}
