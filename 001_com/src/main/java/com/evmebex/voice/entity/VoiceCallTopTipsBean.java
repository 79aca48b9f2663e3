/*
 * Extends the call command with a banner tip made of its text, a display time, a button label and
 * a jump target. Its parcel holds the base command's section followed by these four fields.
 */
package com.evmebex.voice.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VoiceCallTopTipsBean extends VoiceCallCMDBean implements Parcelable {
    //内容
    @SerializedName("txt")
    private String content;
    //显示时长
    @SerializedName("ttl")
    private int duration;
    //按钮文字
    @SerializedName("btn_text")
    private String btnText;
    //按钮跳转
    @SerializedName("btn_jump")
    private String btnJump;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public String getBtnJump() {
        return btnJump;
    }

    public void setBtnJump(String btnJump) {
        this.btnJump = btnJump;
    }

    public VoiceCallTopTipsBean(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields go first because the Parcel constructor calls super(in) before it reads
        // content.
        super.writeToParcel(dest, flags);
        dest.writeString(this.content);
        // Mapped from the ttl key; it is written as an int between content and btnText and read
        // back from that slot.
        dest.writeInt(this.duration);
        dest.writeString(this.btnText);
        dest.writeString(this.btnJump);
    }

    /**
     * After super(in), reads content, duration, btnText and btnJump, mirroring writeToParcel.
     */
    protected VoiceCallTopTipsBean(Parcel in) {
        super(in);
        this.content = in.readString();
        this.duration = in.readInt();
        this.btnText = in.readString();
        this.btnJump = in.readString();
    }

    /**
     * Recreates a tip through the Parcel constructor, and newArray returns an array with null
     * slots.
     */
    public static final Parcelable.Creator<VoiceCallTopTipsBean> CREATOR = new Parcelable.Creator<VoiceCallTopTipsBean>() {
        @Override
        public VoiceCallTopTipsBean createFromParcel(Parcel source) {
            return new VoiceCallTopTipsBean(source);
        }

        @Override
        public VoiceCallTopTipsBean[] newArray(int size) {
            return new VoiceCallTopTipsBean[size];
        }
    };
}
