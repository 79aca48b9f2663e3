package com.evmebex.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One picture of the phone's media store: its id and its file path.
 */
public class PhotoImageItem implements Serializable, Parcelable, com.evmebex.img.preview.PreviewImage {

    private static final long serialVersionUID = 1L;

    private String imageId;
    private String imagePath;

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * The file to show, the same as getImagePath.
     */
    public String getPath() {
        return imagePath;
    }

    public PhotoImageItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageId);
        dest.writeString(imagePath);
    }

    protected PhotoImageItem(Parcel in) {
        imageId = in.readString();
        imagePath = in.readString();
    }

    public static final Creator<PhotoImageItem> CREATOR = new Creator<PhotoImageItem>() {
        @Override
        public PhotoImageItem createFromParcel(Parcel source) {
            return new PhotoImageItem(source);
        }

        @Override
        public PhotoImageItem[] newArray(int size) {
            return new PhotoImageItem[size];
        }
    };
}
