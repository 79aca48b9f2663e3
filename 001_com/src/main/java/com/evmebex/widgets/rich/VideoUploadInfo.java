package com.evmebex.widgets.rich;

import java.io.Serializable;

/**
 * Where an uploaded video and its cover went.
 */
public class VideoUploadInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String videoKey;
    private String coverKey;
    private String videoUrl;
    private String coverUrl;

    public VideoUploadInfo() {
    }

    public String getVideoKey() {
        return videoKey;
    }

    public void setVideoKey(String videoKey) {
        this.videoKey = videoKey;
    }

    public String getCoverKey() {
        return coverKey;
    }

    public void setCoverKey(String coverKey) {
        this.coverKey = coverKey;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

}
