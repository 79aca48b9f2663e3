package com.qualario.video.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * A finished video: its local file, thumbnail, duration (ms), size and bitrate. Posted on the
 * event bus by the editor and handed back to the caller of the record screen as the
 * "tcVideoResult" extra.
 */
public class TCVideoResult implements Parcelable {

    private String videoPath;
    private String thumbPath;
    private long duration;
    private long fileSize;
    private int width;
    private int height;
    private int bitrate;

    public TCVideoResult() {
    }

    /**
     * Sets the local file, its thumbnail and duration; the file size is read from the file.
     */
    public void setTCVideoLocalFileInfo(String videoPath, String thumbPath, long duration) {
        this.videoPath = videoPath;
        this.thumbPath = thumbPath;
        this.duration = duration;
        File file = videoPath == null ? null : new File(videoPath);
        this.fileSize = file != null && file.isFile() ? file.length() : 0;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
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

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoPath);
        dest.writeString(thumbPath);
        dest.writeLong(duration);
        dest.writeLong(fileSize);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(bitrate);
    }

    protected TCVideoResult(Parcel in) {
        videoPath = in.readString();
        thumbPath = in.readString();
        duration = in.readLong();
        fileSize = in.readLong();
        width = in.readInt();
        height = in.readInt();
        bitrate = in.readInt();
    }

    public static final Creator<TCVideoResult> CREATOR = new Creator<TCVideoResult>() {
        @Override
        public TCVideoResult createFromParcel(Parcel in) {
            return new TCVideoResult(in);
        }

        @Override
        public TCVideoResult[] newArray(int size) {
            return new TCVideoResult[size];
        }
    };
}
