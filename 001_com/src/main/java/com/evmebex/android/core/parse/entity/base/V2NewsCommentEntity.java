/*
 * Carries one page of comments for a news item: a timestamp, the list of FeedCommentEntity
 * comments and an is_right string. Unlike the other entities here, it is Parcelable only and not
 * Serializable. The Parcel constructor reads the timestamp, the list and is_right in the exact
 * order writeToParcel wrote them, and CREATOR rebuilds instances.
 */
package com.evmebex.android.core.parse.entity.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.core.entitys.FeedCommentEntity;

import java.util.List;

public class V2NewsCommentEntity implements Parcelable {

    /**
     * Primitive long, so it is 0 until set; it is parceled with writeLong.
     */
    private long timestamp;
    private List<FeedCommentEntity> comment_list;
    /**
     * Kept as text and null until set; readString returns null when null was written.
     */
    private String is_right;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public List<FeedCommentEntity> getComment_list() {
        return comment_list;
    }

    public void setComment_list(List<FeedCommentEntity> comment_list) {
        this.comment_list = comment_list;
    }

    public String getIs_right() {
        return is_right;
    }

    public void setIs_right(String is_right) {
        this.is_right = is_right;
    }

    public V2NewsCommentEntity() {
    }

    protected V2NewsCommentEntity(Parcel in) {
        this.timestamp = in.readLong();
        // Each comment is rebuilt through FeedCommentEntity.CREATOR, and a null list written by
        // writeTypedList comes back as null.
        this.comment_list = in.createTypedArrayList(FeedCommentEntity.CREATOR);
        this.is_right = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.timestamp);
        dest.writeTypedList(this.comment_list);
        dest.writeString(this.is_right);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "V2NewsCommentEntity{" +
                "timestamp=" + timestamp +
                ", comment_list=" + comment_list +
                '\'' +
                '}';
    }

    public static final Creator<V2NewsCommentEntity> CREATOR = new Creator<V2NewsCommentEntity>() {
        @Override
        public V2NewsCommentEntity createFromParcel(Parcel source) {
            return new V2NewsCommentEntity(source);
        }

        @Override
        public V2NewsCommentEntity[] newArray(int size) {
            return new V2NewsCommentEntity[size];
        }
    };
}
