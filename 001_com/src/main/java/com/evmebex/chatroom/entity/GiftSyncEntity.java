/*
 * Carries a gift-sync version and CDN URL that Gson reads from the JSON keys "v" and "url".
 * Equality and hashing depend on the version alone, and the object can be passed through a Parcel.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Description: 礼物同步数据实体类
 */
public class GiftSyncEntity implements Parcelable {

    @SerializedName("v")
    private String version;
    @SerializedName("url")
    private String cdnUrl;

    /**
     * Both values are stored as given. Neither null nor an empty string is rejected.
     */
    public GiftSyncEntity(String version, String cdnUrl) {
        this.version = version;
        this.cdnUrl = cdnUrl;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getCdnUrl() {
        return cdnUrl;
    }

    public void setCdnUrl(String cdnUrl) {
        this.cdnUrl = cdnUrl;
    }

    /**
     * Gson can instantiate the class through this no-argument constructor, leaving version and
     * cdnUrl null until it fills them.
     */
    protected GiftSyncEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The version is written before cdnUrl, and the Parcel constructor reads the two in that
        // same order.
        dest.writeString(this.version);
        dest.writeString(this.cdnUrl);
    }

    protected GiftSyncEntity(Parcel in) {
        this.version = in.readString();
        this.cdnUrl = in.readString();
    }

    public static final Creator<GiftSyncEntity> CREATOR = new Creator<GiftSyncEntity>() {
        @Override
        public GiftSyncEntity createFromParcel(Parcel source) {
            return new GiftSyncEntity(source);
        }

        @Override
        public GiftSyncEntity[] newArray(int size) {
            return new GiftSyncEntity[size];
        }
    };

    /**
     * Only version is compared, so two entities with the same version but different cdnUrl values
     * count as equal. In a HashSet they collapse to a single entry. Two null versions are also
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GiftSyncEntity that = (GiftSyncEntity) o;

        return version != null ? version.equals(that.version) : that.version == null;

    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only version; a null version hashes to 0.
        int result = version != null ? version.hashCode() : 0;
        return result;
    }

    /**
     * Both fields appear in the output, including cdnUrl, even though cdnUrl takes no part in
     * equality.
     */
    @Override
    public String toString() {
        return "GiftSyncEntity{" +
                "version='" + version + '\'' +
                ", cdnUrl='" + cdnUrl + '\'' +
                '}';
    }
}
