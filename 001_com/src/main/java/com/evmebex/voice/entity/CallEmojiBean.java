package com.evmebex.voice.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A big emoji sent during a call: the command fields plus the emoji's id and its animation url.
 * Parcelled as the base command fields followed by emojiId and url.
 */
public class CallEmojiBean extends VoiceCallCMDBean implements Parcelable {

    @SerializedName("emoji_id")
    private int emojiId;

    private String url;

    public int getEmojiId() {
        return emojiId;
    }

    public void setEmojiId(int emojiId) {
        this.emojiId = emojiId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public CallEmojiBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.emojiId);
        dest.writeString(this.url);
    }

    protected CallEmojiBean(Parcel in) {
        super(in);
        this.emojiId = in.readInt();
        this.url = in.readString();
    }

    public static final Parcelable.Creator<CallEmojiBean> CREATOR = new Parcelable.Creator<CallEmojiBean>() {
        @Override
        public CallEmojiBean createFromParcel(Parcel source) {
            return new CallEmojiBean(source);
        }

        @Override
        public CallEmojiBean[] newArray(int size) {
            return new CallEmojiBean[size];
        }
    };
}
