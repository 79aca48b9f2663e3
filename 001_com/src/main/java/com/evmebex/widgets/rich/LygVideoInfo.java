package com.evmebex.widgets.rich;

import java.io.Serializable;

/**
 * A video in a post: its id and key on the video service, the video itself, the part of the post
 * that shows it, and its upload.
 */
public class LygVideoInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String key;
    private VideoDetail detail;
    private RichEditData videoData;
    private VideoUploadInfo uploadInfo;
    private String uploadPath;

    public LygVideoInfo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public VideoDetail getDetail() {
        return detail;
    }

    public void setDetail(VideoDetail detail) {
        this.detail = detail;
    }

    public RichEditData getVideoData() {
        return videoData;
    }

    public void setVideoData(RichEditData videoData) {
        this.videoData = videoData;
    }

    public VideoUploadInfo getUploadInfo() {
        return uploadInfo;
    }

    public void setUploadInfo(VideoUploadInfo uploadInfo) {
        this.uploadInfo = uploadInfo;
    }

    public String getUploadPath() {
        return uploadPath;
    }

    public void setUploadPath(String uploadPath) {
        this.uploadPath = uploadPath;
    }

    /** Forgets the local files once the video is uploaded. */
    public void clearLocalInfo() {
        uploadPath = null;
        if (detail != null) {
            detail.setVideoPath(null);
            detail.setCoverPath(null);
        }
        if (videoData != null) {
            videoData.setLocalPath(null);
        }
    }

}
