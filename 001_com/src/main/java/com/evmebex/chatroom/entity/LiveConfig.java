/*
 * Bundles a PublishData object and a Play object so that both can travel together through an
 * Android Parcel.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description: 直播配置信息
 */
public class LiveConfig implements Parcelable {

    private PublishData publish;

    private Play play;

    public PublishData getPublish() {
        return publish;
    }

    public void setPublish(PublishData publish) {
        this.publish = publish;
    }

    public Play getPlay() {
        return play;
    }

    public void setPlay(Play play) {
        this.play = play;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // publish is written first and play second. The Parcel constructor reads them back in that
        // same order, and either one may be null.
        dest.writeParcelable(this.publish, flags);
        dest.writeParcelable(this.play, flags);
    }

    public LiveConfig() {
    }

    protected LiveConfig(Parcel in) {
        // Each nested object is read with its own class's class loader, so the class names
        // recorded by writeParcelable can be resolved when the objects are rebuilt.
        this.publish = in.readParcelable(PublishData.class.getClassLoader());
        this.play = in.readParcelable(Play.class.getClassLoader());
    }

    public static final Creator<LiveConfig> CREATOR = new Creator<LiveConfig>() {
        @Override
        public LiveConfig createFromParcel(Parcel source) {
            return new LiveConfig(source);
        }

        @Override
        public LiveConfig[] newArray(int size) {
            return new LiveConfig[size];
        }
    };
}
