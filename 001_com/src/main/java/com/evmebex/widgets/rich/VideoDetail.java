package com.evmebex.widgets.rich;

import java.io.Serializable;

/**
 * A video of a post: its local file and cover, their URLs once uploaded, its length in seconds and
 * its size.
 */
public class VideoDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    private String videoPath;
    private String videoUrl;
    private String coverPath;
    private String coverUrl;
    private double duration;
    private VideoSize size;

    public VideoDetail() {
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public VideoSize getSize() {
        return size;
    }

    public void setSize(VideoSize size) {
        this.size = size;
    }

    /**
     * The size of a video in pixels.
     */
    public static class VideoSize implements Serializable {
        private static final long serialVersionUID = 1L;
        private int width;
        private int height;

        public VideoSize() {
        }

        public VideoSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

}
