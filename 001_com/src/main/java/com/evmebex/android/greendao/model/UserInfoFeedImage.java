/*
 * Holds an image type code and an image URL, and carries them between Android components as a
 * Parcelable.
 */
package com.evmebex.android.greendao.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfoFeedImage implements Parcelable {
    /**
     * 图片类型
     */
    private int img_type;
    /**
     * 图片URL
     */
    private String img_url;

    public int getImg_type() {
        return img_type;
    }

    public void setImg_type(int img_type) {
        this.img_type = img_type;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the int and then the string in this same order. Changing
        // the order on one side alone misaligns the other.
        dest.writeInt(this.img_type);
        dest.writeString(this.img_url);
    }

    public UserInfoFeedImage() {
    }

    protected UserInfoFeedImage(Parcel in) {
        this.img_type = in.readInt();
        this.img_url = in.readString();
    }

    /**
     * Android finds this field by name. createFromParcel delegates to the protected constructor,
     * and newArray leaves its slots null.
     */
    public static final Creator<UserInfoFeedImage> CREATOR = new Creator<UserInfoFeedImage>() {
        @Override
        public UserInfoFeedImage createFromParcel(Parcel source) {
            return new UserInfoFeedImage(source);
        }

        @Override
        public UserInfoFeedImage[] newArray(int size) {
            return new UserInfoFeedImage[size];
        }
    };
}
