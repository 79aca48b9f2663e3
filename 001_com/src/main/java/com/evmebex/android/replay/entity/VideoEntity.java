/*
 * Tracks one video upload: the local path, an upload status taken from the VIDEO_* constants, a
 * progress value, a cover, the remote path and an optional PlayVideoEntity. All of these are
 * parceled so the record can pass between Android components. writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.core.parse.entity.PlayVideoEntity;

public class VideoEntity implements Parcelable {
    private String videoPath; //本地视频地址
    /**
     * By convention this holds one of VIDEO_ERROR, VIDEO_UPLOADING, VIDEO_SUCCESS or VIDEO_WAIT;
     * the setter accepts any int without checking.
     */
    private int status; //视频上传状态

    private int progress; //上传进度

    private String videoCover; //视频封面
    private String qiNiuPath; // 七牛上的路径

    private PlayVideoEntity videoEntity;

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }


    public String getVideoCover() {
        return videoCover;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public String getQiNiuPath() {
        return qiNiuPath;
    }

    public void setQiNiuPath(String qiNiuPath) {
        this.qiNiuPath = qiNiuPath;
    }

    public PlayVideoEntity getVideoEntity() {
        return videoEntity;
    }

    public void setVideoEntity(PlayVideoEntity videoEntity) {
        this.videoEntity = videoEntity;
    }

    /**
     * A new VideoEntity starts with status 0, which equals VIDEO_ERROR, so a fresh item reads as
     * failed until its status is set.
     */
    public static final int VIDEO_ERROR = 0; //上传失败
    public static final int VIDEO_UPLOADING = 1; //上传中
    public static final int VIDEO_SUCCESS = 2; //上传成功
    public static final int VIDEO_WAIT = 3; //等待上传

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.videoPath);
        dest.writeInt(this.status);
        dest.writeInt(this.progress);
        dest.writeString(this.videoCover);
        dest.writeString(this.qiNiuPath);
        dest.writeSerializable(this.videoEntity); // PlayVideoEntity is Serializable
    }

    public VideoEntity() {
    }

    /**
     * Reads the fields back in the exact order writeToParcel wrote them; reordering either side
     * shifts every later value.
     */
    protected VideoEntity(Parcel in) {
        this.videoPath = in.readString();
        this.status = in.readInt();
        this.progress = in.readInt();
        this.videoCover = in.readString();
        this.qiNiuPath = in.readString();
        // readSerializable returns Object, hence the cast; a null videoEntity written above comes
        // back as null.
        this.videoEntity = (PlayVideoEntity) in.readSerializable();
    }

    public static final Creator<VideoEntity> CREATOR = new Creator<VideoEntity>() {
        @Override
        public VideoEntity createFromParcel(Parcel source) {
            return new VideoEntity(source);
        }

        @Override
        public VideoEntity[] newArray(int size) {
            return new VideoEntity[size];
        }
    };
}
