/*
 * A Parcelable holding three Strings: an image URL and two callback values. It is built with the
 * public no-arg constructor and setters. writeToParcel writes imageUrl, jsCallback and
 * errorCallback, and the Parcel constructor reads them back in that order.
 */
package com.evmebex.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * projectName：evmebex
 * packageName：com.evmebex.android.common.entity
 * describe：保存图片的实体类
 */

public class SavePhotoEntity implements Parcelable {
    private String imageUrl;
    private String jsCallback;
    private String errorCallback;


    public SavePhotoEntity() {
    }

    /**
     * The reads are positional. If a field were added before jsCallback only in writeToParcel,
     * jsCallback would receive that field's value, and each later read would shift the same way.
     */
    protected SavePhotoEntity(Parcel in) {
        imageUrl = in.readString();
        jsCallback = in.readString();
        errorCallback =in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageUrl);
        dest.writeString(jsCallback);
        dest.writeString(errorCallback);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SavePhotoEntity> CREATOR = new Creator<SavePhotoEntity>() {
        @Override
        public SavePhotoEntity createFromParcel(Parcel in) {
            return new SavePhotoEntity(in);
        }

        @Override
        public SavePhotoEntity[] newArray(int size) {
            return new SavePhotoEntity[size];
        }
    };

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getJsCallback() {
        return jsCallback;
    }

    public void setJsCallback(String jsCallback) {
        this.jsCallback = jsCallback;
    }

    public String getErrorCallback() {
        return errorCallback;
    }

    public void setErrorCallback(String errorCallback) {
        this.errorCallback = errorCallback;
    }


}
