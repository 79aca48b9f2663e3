package com.evmebex.android.im.entity;

import android.os.Parcel;

import java.util.HashSet;
import java.util.Set;

/**
 * Content of a picture message: the file fields of FileMessageContent plus the picture size, its
 * MIME type and thumbnail. Local paths, the upload progress and the send-original choice stay on
 * this device.
 */
public class ImageMessageContent extends FileMessageContent {

    private static Set<String> localJSONFields = new HashSet<>();

    static {
        localJSONFields.add("localUrl");
        localJSONFields.add("localAACUrl");
        localJSONFields.add("downloadStatus");
        localJSONFields.add("uploadPercent");
        localJSONFields.add("sendOriginalImage");
    }

    private String mimeType;
    private int width;
    private int height;
    private String thumbnailUrl;
    private int uploadPercent;
    private boolean sendOriginalImage;

    @Override
    protected Set<String> getLocalJSONFields() {
        return localJSONFields;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public int getUploadPercent() {
        return uploadPercent;
    }

    public void setUploadPercent(int uploadPercent) {
        this.uploadPercent = uploadPercent;
    }

    public boolean isSendOriginalImage() {
        return sendOriginalImage;
    }

    public void setSendOriginalImage(boolean sendOriginalImage) {
        this.sendOriginalImage = sendOriginalImage;
    }

    public ImageMessageContent() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.mimeType);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.thumbnailUrl);
        dest.writeInt(this.uploadPercent);
        dest.writeByte(this.sendOriginalImage ? (byte) 1 : (byte) 0);
    }

    protected ImageMessageContent(Parcel in) {
        super(in);
        this.mimeType = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.thumbnailUrl = in.readString();
        this.uploadPercent = in.readInt();
        this.sendOriginalImage = in.readByte() != 0;
    }

    public static final Creator<ImageMessageContent> CREATOR = new Creator<ImageMessageContent>() {
        @Override
        public ImageMessageContent createFromParcel(Parcel source) {
            return new ImageMessageContent(source);
        }

        @Override
        public ImageMessageContent[] newArray(int size) {
            return new ImageMessageContent[size];
        }
    };
}
