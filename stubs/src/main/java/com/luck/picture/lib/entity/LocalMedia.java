/*
 * Stand-in for LocalMedia of PictureSelector 2.x (not served): one picture or video. pictureType
 * is its MIME type, duration is in milliseconds; cover and vid describe a video already on the
 * server. Compression and cropping are not rebuilt, so getPath is the file to use, and the cut
 * of a picture picked with cropping on is the whole picture.
 */
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {

    /** The item's position in the grid that shows it. */
    public int position;

    private String path;
    private String compressPath;
    private boolean compressed;
    private boolean cut;
    private String pictureType;
    private int mimeType;
    private long duration;
    private int num;
    private String cover;
    private String vid;

    public LocalMedia() {
    }

    public LocalMedia(String path, long duration, int mimeType, String pictureType) {
        this.path = path;
        this.duration = duration;
        this.mimeType = mimeType;
        this.pictureType = pictureType;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public String getCutPath() {
        return path;
    }

    public boolean isCut() {
        return cut;
    }

    public String getPictureType() {
        return pictureType;
    }

    public void setMimeType(int mimeType) {
        this.mimeType = mimeType;
    }

    public int getPosition() {
        return position;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
