/*
 * Describes one media item: a video URL and/or an image URL with an int media type. It can be
 * parcelled and compared by value. equals and hashCode both use all three fields, so two beans
 * with the same URLs and type act as one in hash-based collections and in list lookups.
 */
package com.evmebex.playvideo.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoPicBean implements Parcelable {
    /**
     * Leaves both URLs null, so such a bean equals any other bean with the same type and null
     * URLs.
     */
    public VideoPicBean(int mediaType){
        this.mediaType = mediaType;
    }

    public VideoPicBean(String imageUrl,int mediaType){
        this.imageUrl = imageUrl;
        this.mediaType = mediaType;
    }

    private String videoUrl;

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    private int mediaType;

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.videoUrl);
        dest.writeString(this.imageUrl);
        dest.writeInt(this.mediaType);
    }

    public VideoPicBean() {
    }

    protected VideoPicBean(Parcel in) {
        this.videoUrl = in.readString();
        this.imageUrl = in.readString();
        this.mediaType = in.readInt();
    }

    public static final Parcelable.Creator<VideoPicBean> CREATOR = new Parcelable.Creator<VideoPicBean>() {
        @Override
        public VideoPicBean createFromParcel(Parcel source) {
            return new VideoPicBean(source);
        }

        @Override
        public VideoPicBean[] newArray(int size) {
            return new VideoPicBean[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        // Checks exact class equality rather than instanceof, so a subclass instance never equals
        // a VideoPicBean. A null URL is equal only to another null URL.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VideoPicBean that = (VideoPicBean) o;

        if (mediaType != that.mediaType) return false;
        if (videoUrl != null ? !videoUrl.equals(that.videoUrl) : that.videoUrl != null)
            return false;
        return imageUrl != null ? imageUrl.equals(that.imageUrl) : that.imageUrl == null;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier combination. For example, a null videoUrl, a null imageUrl
        // and mediaType 2 give 31 * (31 * 0 + 0) + 2 = 2.
        int result = videoUrl != null ? videoUrl.hashCode() : 0;
        result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
        result = 31 * result + mediaType;
        return result;
    }
}
